/*
 * Stand-in for the releaser (variant 13) of a client's reference to a counting memory cache's
 * entry: takes the client off the entry, makes an entry that no client holds an eviction
 * candidate again (or closes its value when it has left the cache), and trims the cache.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

public final class EntryReleaser implements Consumer<Object> {
    private final PlaybackRepository cache;
    private final CacheEntry entry;

    public EntryReleaser(PlaybackRepository cache, CacheEntry entry, int variant, boolean flag) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public void accept(Object value) {
        ValueRef toClose;
        synchronized (cache) {
            Preconditions.checkState(entry.clientCount > 0);
            entry.clientCount--;
            if (!entry.orphan && entry.clientCount == 0) {
                ((LruCountingMap) cache.context).put(entry.key, entry);
            }
            toClose = cache.getIfReady(entry);
        }
        ValueRef.closeSafely(toClose);
        cache.refreshParams();
        cache.trimCache();
    }
}
