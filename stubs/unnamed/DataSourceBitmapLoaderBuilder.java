/*
 * Stand-in for Media3's DataSourceBitmapLoader.Builder: the largest bitmap size and whether
 * to make bitmaps mutable.
 */
package unnamed;

import android.content.Context;

public final class DataSourceBitmapLoaderBuilder {
    public int maxBitmapSize;
    public boolean makeMutable;

    public DataSourceBitmapLoaderBuilder(Context context) {
    }
}
