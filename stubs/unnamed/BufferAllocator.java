/*
 * Stand-in for Media3's DefaultAllocator, which the load control hands buffers from.
 */
package unnamed;

public final class BufferAllocator {
}
