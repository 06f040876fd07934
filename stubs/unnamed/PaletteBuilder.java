/*
 * Stand-in for androidx.palette's builder: groups a bitmap's opaque pixels into colour boxes of
 * 4 bits a channel, leaving out near-black and near-white, and makes a swatch of each box.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PaletteBuilder {
    private final Bitmap bitmap;

    public PaletteBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Unlike androidx.palette, which shrinks the bitmap and median-cuts it to at most 16 swatches,
     * this stub reads every pixel and swatches each non-empty box.
     */
    public ColorPalette generate() {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] count = new int[4096];
        long[][] sums = new long[4096][3];
        for (int pixel : pixels) {
            int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
            int lightness = Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b));
            if (Color.alpha(pixel) < 128 || lightness < 26 || lightness > 484) {
                continue;
            }
            int box = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
            count[box]++;
            sums[box][0] += r;
            sums[box][1] += g;
            sums[box][2] += b;
        }
        List<ColorSwatch> swatches = new ArrayList<>();
        for (int box = 0; box < count.length; box++) {
            if (count[box] > 0) {
                int n = count[box];
                swatches.add(new ColorSwatch(Color.rgb((int) (sums[box][0] / n), (int) (sums[box][1] / n), (int) (sums[box][2] / n)), n));
            }
        }
        return new ColorPalette(swatches);
    }
}
