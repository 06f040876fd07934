/* Stand-in for protobuf's GeneratedMessageLite: marks lite message classes. */
package unnamed;

public interface LiteMessage {
}
