/*
 * Stand-in for Media3's MediaSession: keeps its player; made in a MediaSessionService, it is one of
 * the service's sessions until released.
 */
package unnamed;

import android.content.Context;

import androidx.media3.session.MediaSessionService;

public class o33 {
    public final Context context;
    public final AudioPlayer player;
    public boolean released;

    public o33(Context context, AudioPlayer player) {
        this.context = context;
        this.player = player;
        if (context instanceof MediaSessionService) {
            ((MediaSessionService) context).sessions.add(this);
        }
    }

    // The session's player.
    public AudioPlayer c() {
        return player;
    }

    // Release.
    public void d() {
        released = true;
        if (context instanceof MediaSessionService) {
            ((MediaSessionService) context).sessions.remove(this);
        }
    }
}
