/* Stand-in for protobuf's Schema: how one message class is read and written. */
package unnamed;

public interface CodecSchema {
}
