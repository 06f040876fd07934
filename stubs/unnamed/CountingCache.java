/*
 * Stand-in for Fresco's CountingMemoryCache: whether a key matches, and eviction by predicate.
 */
package unnamed;

public interface CountingCache {
    boolean contains(KeyMatcher matcher);

    int evict(KeyPredicate predicate);
}
