/*
 * Stand-in for the holder of Media3's default bitmap size: it supplies the larger side of the screen.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class BitmapDefaults {
    public static final Supplier<Integer> DEFAULT_MAX_BITMAP_SIZE = Suppliers.memoize(() -> {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    });

    private BitmapDefaults() {
    }
}
