/* Stand-in for protobuf's unknown-field schema (one for the lite runtime, one for the full). */
package unnamed;

public class UnknownFieldsCodec {
}
