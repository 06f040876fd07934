/*
 * Stand-in for androidx.palette's swatch: a colour, how many pixels it stands for, and its HSL
 * saturation and lightness.
 */
package unnamed;

import android.graphics.Color;

public class ColorSwatch {
    public final int rgb;
    final int population;
    final float saturation;
    final float lightness;

    ColorSwatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
        int max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb)));
        int min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb)));
        lightness = (max + min) / 510F;
        saturation = max == min ? 0F : (max - min) / 255F / (1F - Math.abs(2F * lightness - 1F));
    }
}
