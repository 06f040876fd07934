/*
 * Stand-in for Media3's CacheBitmapLoader (variant 13) over a bitmap loader; nothing is loaded.
 */
package unnamed;

public final class z33 {
    public z33(int variant, el0 loader) {
    }
}
