/*
 * Stand-in for Media3's NoOpCacheEvictor: the media cache evicts nothing.
 */
package unnamed;

public final class CacheEvictor {
}
