/*
 * Stand-in for Media3's AudioAttributes as the player builder takes them; the stand-in player
 * plays no sound, so nothing is kept.
 */
package unnamed;

public final class AudioAttrs {
    public AudioAttrs(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior, boolean a, boolean b) {
    }
}
