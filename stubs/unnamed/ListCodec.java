/* Stand-in for protobuf's list-field schema (one for the lite runtime, one for the full). */
package unnamed;

public class ListCodec {
}
