/* Stand-in for protobuf's holder of the lite and full MapCodecs. */
package unnamed;

public final class MapCodecs {
    public static final MapCodec lite = new MapCodec();
    public static final MapCodec full = new MapCodec();
}
