/*
 * Stand-in for Media3's DataSourceBitmapLoader.Builder: the largest bitmap size (b) and whether
 * to make bitmaps mutable (a).
 */
package unnamed;

import android.content.Context;

public final class q15 {
    public int b;
    public boolean a;

    public q15(Context context) {
    }
}
