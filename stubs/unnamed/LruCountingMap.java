/*
 * Stand-in for Fresco's CountingLruMap: entries in insertion order, with their count and their
 * total size by its descriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCountingMap {
    public final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    private final SizeDescriptor descriptor;
    private int totalSize;

    public LruCountingMap(SizeDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public synchronized int count() {
        return map.size();
    }

    public synchronized int totalSize() {
        return totalSize;
    }

    // A key put again moves to the end.
    public synchronized Object put(Object key, Object value) {
        Object old = remove(key);
        map.put(key, value);
        totalSize += descriptor.sizeOf(value);
        return old;
    }

    public synchronized Object remove(Object key) {
        Object old = map.remove(key);
        if (old != null) {
            totalSize -= descriptor.sizeOf(old);
        }
        return old;
    }

    /**
     * Returns the matching values, where Fresco's getMatchingEntries returns key and value pairs
     * as Map.Entry objects.
     */
    public synchronized ArrayList getMatching(KeyMatcher matcher) {
        ArrayList found = new ArrayList<>();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (matcher.matches(entry.getKey())) {
                found.add(entry.getValue());
            }
        }
        return found;
    }

    public synchronized ArrayList removeAll(KeyPredicate predicate) {
        ArrayList removed = new ArrayList<>();
        for (Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Object, Object> entry = it.next();
            if (predicate.apply(entry.getKey())) {
                totalSize -= descriptor.sizeOf(entry.getValue());
                removed.add(entry.getValue());
                it.remove();
            }
        }
        return removed;
    }
}
