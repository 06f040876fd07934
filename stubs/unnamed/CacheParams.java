/*
 * Stand-in for Fresco's MemoryCacheParams: the limits of the memory cache.
 */
package unnamed;

public final class CacheParams {
    public final int maxSize;
    public final int maxEntries;
    public final int maxEvictionQueueSize;
    public final int maxEntrySize;

    public CacheParams(int maxSize, int maxEntries, int maxEvictionQueueSize, int maxEntrySize) {
        this.maxSize = maxSize;
        this.maxEntries = maxEntries;
        this.maxEvictionQueueSize = maxEvictionQueueSize;
        this.maxEntrySize = maxEntrySize;
    }
}
