/*
 * Stand-in for Fresco's ValueDescriptor: the size of a cached value.
 */
package unnamed;

public interface SizeDescriptor {
    int sizeOf(Object value);
}
