/* Stand-in for protobuf's map-field schema (one for the lite runtime, one for the full). */
package unnamed;

public class MapCodec {
}
