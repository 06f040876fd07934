/*
 * Robolectric tests drive a reference-counted cache whose limits come from a supplier of
 * CacheParams. Entry size is the stored string's length, and each value's release callback appends
 * the freed string to closed. Together they check the size and count limits on put, how reads take
 * entries off the eviction candidates, oldest-first trimming, eviction by predicate, and the timed
 * re-reading of the params.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CountingCacheTest {
    private final List<Object> closed = new ArrayList<>();
    // maxSize, maxEntries, maxEvictionQueueSize, maxEntrySize
    private CacheParams params = new CacheParams(100, 3, 25, 40);
    /**
     * Reading params through a lambda lets a test swap the field and have the cache pick up the
     * new limits at its next refresh.
     */
    private final PlaybackRepository cache = new PlaybackRepository(value -> ((String) value).length(), () -> params);

    private ValueRef value(int size) {
        // closed therefore lists, in order, exactly the strings the cache has actually released.
        return ValueRef.of("v".repeat(size), closed::add, ValueRef.DEFAULT_HANDLER);
    }

    private int candidates() {
        // The candidate count is the number of entries no caller holds, which are the only ones
        // trimming may drop.
        return ((LruCountingMap) cache.context).count();
    }

    @Test
    public void putKeepsToEntrySizeCountAndTotalSizeAndClosesReplacedValueWhenFree() {
        // 41 is over the maxEntrySize of 40, so the value is refused and put returns null.
        assertNull(cache.put("big", value(41)));
        ValueRef a = cache.put("a", value(35));
        cache.put("b", value(35));
        // With a and b held at 35 each, 31 more would total 101, over 100; 30 fits exactly at 100.
        assertNull(cache.put("c", value(31)));
        assertNotNull(cache.put("c", value(30)));
        // Even size 1 is refused now: it would make a fourth entry and a total of 101.
        assertNull(cache.put("d", value(1)));
        // The replaced 35-character value is still held through a, so it is not closed yet.
        cache.put("a", value(2)).close();
        assertEquals(List.of(), closed);
        a.close();
        // Closing twice releases only once, so closed holds a single string.
        a.close();
        assertEquals(List.of("v".repeat(35)), closed);
    }

    @Test
    public void getTakesHitOffCandidatesUntilClosed() {
        // Closing the ref returned by put leaves the entry in the cache as a free candidate.
        cache.put("k", value(1)).close();
        assertEquals(1, candidates());
        ValueRef hit = cache.get("k");
        assertEquals("v", hit.get());
        assertEquals(0, candidates());
        hit.close();
        assertEquals(1, candidates());
        assertNull(cache.get("none"));
    }

    @Test
    public void trimEvictsOldestCandidatesToLimitsLeftByHeldEntries() {
        // Three free 10-character entries total 30, over the eviction queue limit of 25, so the
        // oldest, a, is closed.
        for (String key : List.of("a", "b", "c")) {
            cache.put(key, value(10)).close();
        }
        assertEquals(1, closed.size());
        assertFalse(cache.contains(key -> key.equals("a")));
        // Holding d and e uses two of the three entry slots, leaving room for one candidate, so
        // the older b is dropped and c stays.
        cache.put("d", value(10));
        cache.put("e", value(10));
        assertEquals(2, closed.size());
        assertFalse(cache.contains(key -> key.equals("b")));
        assertTrue(cache.contains(key -> key.equals("c")));
    }

    @Test
    public void evictByPredicateDropsObservedKeysAndClosesFreeValues() {
        ObserverOwner owner = new ObserverOwner();
        CacheKeyRef observed = new CacheKeyRef("x");
        owner.pendingKeys.add(observed);
        // The observer links the entry to owner, so dropping it must also clear the key from
        // pendingKeys.
        cache.putEntry(observed, value(3), new EntryStateObserver(owner)).close();
        ValueRef held = cache.put(new CacheKeyRef("y"), value(4));
        assertTrue(cache.contains(key -> key.equals(observed)));
        // Both entries leave the map at once, but only the free "vvv" is closed now; the held
        // "vvvv" waits for its ref.
        assertEquals(2, cache.evict(key -> true));
        assertEquals(0, ((LruCountingMap) cache.entries).totalSize());
        assertEquals(List.of("vvv"), closed);
        assertTrue(owner.pendingKeys.isEmpty());
        held.close();
        assertEquals(List.of("vvv", "vvvv"), closed);
        assertFalse(cache.contains(key -> true));
    }

    @Test
    public void paramsReadAgainEveryFiveMinutesAndNullFails() {
        // The constructor already read the first params, so the 40 limit stands and a 6-character
        // value is still accepted.
        params = new CacheParams(100, 3, 25, 5);
        assertNotNull(cache.put("a", value(6)));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // After five minutes the next put re-reads the params, and 6 now exceeds the new limit of
        // 5.
        assertNull(cache.put("b", value(6)));
        params = null;
        // A null supplier result goes unnoticed until the next refresh is due.
        assertNotNull(cache.put("c", value(1)));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        assertThrows(NullPointerException.class, () -> cache.put("d", value(1)));
        // A null from the supplier at construction fails at once.
        assertThrows(NullPointerException.class, () -> new PlaybackRepository(value -> 0, () -> null));
    }
}
