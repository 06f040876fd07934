/*
 * Writes values into the inherited byte buffer one byte at a time. Integers go low byte first
 * (little-endian), and a four-character tag is written as one byte per char.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteWriter extends BaseByteWriter {
    public ByteWriter(int size) {
        super(size);
    }

    public final void writeFourChars(String str) {
        // A null, empty or wrong-length tag still uses four bytes by moving the buffer position,
        // so later fields keep their offsets; the skipped bytes are not written.
        if (TextUtils.isEmpty(str) || str.length() != 4) {
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            return;
        }
        // Only the low 8 bits of each char are kept, so a char above 255 loses its high bits.
        writeByte((byte) (str.charAt(0) & 255));
        writeByte((byte) (str.charAt(1) & 255));
        writeByte((byte) (str.charAt(2) & 255));
        writeByte((byte) (str.charAt(3) & 255));
    }

    public final void writeInt24(int value) {
        // Low byte first: 0x123456 writes 0x56, 0x34, 0x12, and any bits above the 24th are
        // dropped.
        writeByte((byte) (value & 255));
        writeByte((byte) ((value >> 8) & 255));
        writeByte((byte) ((value >> 16) & 255));
    }

    public final void writeInt32(int value) {
        writeByte((byte) (value & 255));
        writeByte((byte) ((value >> 8) & 255));
        writeByte((byte) ((value >> 16) & 255));
        writeByte((byte) ((value >> 24) & 255));
    }
}
