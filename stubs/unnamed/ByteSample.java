/*
 * Stand-in for the library's boxed byte sample that ByteValueSupplier creates.
 */
package unnamed;

public final class ByteSample {
    public final byte value;

    public ByteSample(byte value) {
        this.value = value;
    }
}
