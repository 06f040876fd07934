/*
 * Stand-in for the key predicate of Fresco's cache removals (evict).
 */
package unnamed;

public interface KeyPredicate {
    boolean apply(Object key);
}
