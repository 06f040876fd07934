/*
 * Stand-in for Fresco's CountingMemoryCache.Entry: a cached value, how many clients hold it, and
 * whether it has left the cache (orphan).
 */
package unnamed;

public final class CacheEntry {
    public final Object key;
    public final ValueRef valueRef;
    public final EntryStateObserver observer;
    public int clientCount;
    public boolean orphan;

    public CacheEntry(Object key, ValueRef valueRef, EntryStateObserver observer, int size) {
        this.key = key;
        this.valueRef = valueRef;
        this.observer = observer;
    }
}
