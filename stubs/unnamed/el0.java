/*
 * Stand-in for Media3's DataSourceBitmapLoader. The stand-in session shows no artwork, so it
 * loads none.
 */
package unnamed;

public final class el0 {
    public el0(q15 builder) {
    }
}
