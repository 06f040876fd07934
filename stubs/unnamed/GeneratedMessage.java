/* Stand-in for protobuf's GeneratedMessage: the base of full-runtime message classes. */
package unnamed;

public abstract class GeneratedMessage {
}
