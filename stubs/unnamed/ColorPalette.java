/*
 * Stand-in for androidx.palette's palette: its swatches, the most common one, and the colour
 * for a target (the most common swatch in the target's range).
 */
package unnamed;

import java.util.List;

public class ColorPalette {
    private final List<ColorSwatch> swatches;
    public final ColorSwatch dominantSwatch;

    ColorPalette(List<ColorSwatch> swatches) {
        this.swatches = swatches;
        this.dominantSwatch = best(null);
    }

    public int colorFor(PaletteTarget target, int fallback) {
        ColorSwatch swatch = best(target);
        return swatch != null ? swatch.rgb : fallback;
    }

    private ColorSwatch best(PaletteTarget target) {
        ColorSwatch best = null;
        for (ColorSwatch swatch : swatches) {
            if ((target == null || target.fits(swatch)) && (best == null || swatch.population > best.population)) {
                best = swatch;
            }
        }
        return best;
    }
}
