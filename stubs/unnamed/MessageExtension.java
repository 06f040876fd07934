/* Stand-in for a protobuf extension of kotlin-reflect's built-ins metadata. */
package unnamed;

public class MessageExtension {
    public final String name;

    public MessageExtension(String name) {
        this.name = name;
    }
}
