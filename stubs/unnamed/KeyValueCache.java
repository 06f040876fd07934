/*
 * Stand-in for Fresco's MemoryCache: a value by key, and a value cached under a key.
 */
package unnamed;

public interface KeyValueCache {
    ValueRef get(Object key);

    ValueRef put(Object key, ValueRef value);
}
