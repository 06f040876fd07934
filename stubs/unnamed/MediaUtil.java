/*
 * Stand-in for the media player's (Media3) utilities: the device name and microseconds to
 * milliseconds.
 */
package unnamed;

import android.os.Build;

public final class MediaUtil {
    public static final String DEVICE = Build.DEVICE;

    public static long usToMs(long timeUs) {
        return timeUs / 1000;
    }
}
