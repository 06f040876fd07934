/* Stand-in for protobuf's holder of the lite and full ExtensionCodecs. */
package unnamed;

public final class ExtensionCodecs {
    public static final ExtensionCodec lite = new ExtensionCodec();
    public static final ExtensionCodec full = new ExtensionCodec();
}
