/* Stand-in for kotlin-reflect's qualified name ("a.b.c"; the root is ""). */
package unnamed;

public class NamePath {
    public final String text;

    public NamePath(String text) {
        this.text = text;
    }

    public boolean isRoot() {
        return text.isEmpty();
    }

    public NamePath shortName() {
        return new NamePath(text.substring(text.lastIndexOf('.') + 1));
    }

    public String asString() {
        return text;
    }
}
