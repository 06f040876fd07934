/* Stand-in for protobuf's holder of the lite and full InstanceCodecs. */
package unnamed;

public final class InstanceCodecs {
    public static final InstanceCodec lite = new InstanceCodec();
    public static final InstanceCodec full = new InstanceCodec();
}
