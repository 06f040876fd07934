/*
 * Stand-in for the key predicate of Fresco's cache lookups (contains).
 */
package unnamed;

public interface KeyMatcher {
    boolean matches(Object key);
}
