/*
 * Stand-in for react-native-image-colors' module: its app context and its colour helpers (a
 * colour string with #rgb spelt out, #RRGGBB hex, the average of pixels spaced apart).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import expo.modules.kotlin.AppContext;

public class ColorExtractor {
    private final AppContext appContext;

    public ColorExtractor(AppContext appContext) {
        this.appContext = appContext;
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public static String toColorString(ColorExtractor extractor, String color) {
        if (color != null && color.matches("#[0-9a-fA-F]{3}")) {
            return "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        }
        return color;
    }

    public static String toHex(ColorExtractor extractor, int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public static int averageColor(ColorExtractor extractor, Bitmap bitmap, int pixelSpacing) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long red = 0, green = 0, blue = 0, count = 0;
        for (int i = 0; i < pixels.length; i += Math.max(1, pixelSpacing)) {
            red += Color.red(pixels[i]);
            green += Color.green(pixels[i]);
            blue += Color.blue(pixels[i]);
            count++;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }
}
