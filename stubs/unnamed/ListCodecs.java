/* Stand-in for protobuf's holder of the lite and full ListCodecs. */
package unnamed;

public final class ListCodecs {
    public static final ListCodec lite = new ListCodec();
    public static final ListCodec full = new ListCodec();
}
