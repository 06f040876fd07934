/* Stand-in for protobuf's message info: flags (2: message set), default instance and syntax. */
package unnamed;

public class MessageLayout {
    public enum Syntax { PROTO2, PROTO3 }

    public final int flags;
    public final Object prototype;
    private final Syntax syntax;

    public MessageLayout(int flags, Object prototype, Syntax syntax) {
        this.flags = flags;
        this.prototype = prototype;
        this.syntax = syntax;
    }

    public Syntax syntax() {
        return syntax;
    }
}
