/*
 * Stand-in for the media player's (Media3) session id generator: each get() returns a new random
 * id, 12 random bytes in URL-safe Base64.
 */
package unnamed;

import java.util.Base64;

public final class IdSupplier {
    /** Which supplier this is; 2, the playback session id, is the only one the app asks for. */
    public final int kind;

    public IdSupplier(int kind) {
        this.kind = kind;
    }

    public String get() {
        byte[] bytes = new byte[12];
        PlaybackSessionTracker.random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
