/*
 * Stand-in for the library's base byte writer: a fixed-size buffer that the writer fills one byte
 * at a time.
 */
package unnamed;

import java.nio.ByteBuffer;

public class BaseByteWriter {
    public final ByteBuffer buffer;

    public BaseByteWriter(int size) {
        this.buffer = ByteBuffer.allocate(size);
    }

    public final void writeByte(byte b) {
        buffer.put(b);
    }
}
