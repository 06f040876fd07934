/*
 * Stand-in for Fresco's CacheKey: a key by its name.
 */
package unnamed;

public record CacheKeyRef(String name) {
}
