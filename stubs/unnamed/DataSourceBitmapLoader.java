/*
 * Stand-in for Media3's DataSourceBitmapLoader. The stand-in session shows no artwork, so it
 * loads none.
 */
package unnamed;

public final class DataSourceBitmapLoader {
    public DataSourceBitmapLoader(DataSourceBitmapLoaderBuilder builder) {
    }
}
