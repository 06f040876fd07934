/* Stand-in for protobuf's extension schema (one for the lite runtime, one for the full). */
package unnamed;

public class ExtensionCodec {
}
