/*
 * Stand-in for Media3's CacheBitmapLoader (variant 13) over a bitmap loader; nothing is loaded.
 */
package unnamed;

public final class CacheBitmapLoader {
    public CacheBitmapLoader(int variant, DataSourceBitmapLoader loader) {
    }
}
