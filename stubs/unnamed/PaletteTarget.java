/*
 * Stand-in for androidx.palette's targets: the saturation and lightness range each one takes.
 */
package unnamed;

/**
 * Unlike androidx.palette, these targets keep only ranges, with no target values or weights for
 * scoring swatches.
 */
public enum PaletteTarget {
    VIBRANT(0.35F, 1F, 0.3F, 0.7F),
    DARK_VIBRANT(0.35F, 1F, 0F, 0.45F),
    LIGHT_VIBRANT(0.35F, 1F, 0.55F, 1F),
    MUTED(0F, 0.4F, 0.3F, 0.7F),
    DARK_MUTED(0F, 0.4F, 0F, 0.45F),
    LIGHT_MUTED(0F, 0.4F, 0.55F, 1F);

    final float minSaturation, maxSaturation, minLightness, maxLightness;

    PaletteTarget(float minSaturation, float maxSaturation, float minLightness, float maxLightness) {
        this.minSaturation = minSaturation;
        this.maxSaturation = maxSaturation;
        this.minLightness = minLightness;
        this.maxLightness = maxLightness;
    }

    boolean fits(ColorSwatch swatch) {
        return swatch.saturation >= minSaturation && swatch.saturation <= maxSaturation
                && swatch.lightness >= minLightness && swatch.lightness <= maxLightness;
    }
}
