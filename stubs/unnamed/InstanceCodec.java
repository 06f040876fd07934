/* Stand-in for protobuf's new-instance schema (one for the lite runtime, one for the full). */
package unnamed;

public class InstanceCodec {
}
