/*
 * Stand-in for Media3's DefaultMediaNotificationProvider: keeps its small icon (e), a default one
 * until set.
 */
package unnamed;

public final class er0 {
    public int e = android.R.drawable.ic_media_play;

    public er0(vv builder) {
    }
}
