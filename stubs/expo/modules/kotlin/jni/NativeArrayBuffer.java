/*
 * Stand-in for Expo modules core's ArrayBuffer handed to JavaScript: wraps a direct byte buffer.
 */
package expo.modules.kotlin.jni;

import java.nio.ByteBuffer;

public class NativeArrayBuffer {
    private final ByteBuffer buffer;

    public NativeArrayBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer toDirectBuffer() {
        return buffer;
    }
}
