/*
 * Stand-in for Media3's MediaSession: keeps its player; made in a MediaSessionService, it is one of
 * the service's sessions until released.
 */
package unnamed;

import android.content.Context;

import androidx.media3.session.MediaSessionService;

public class MediaSession {
    public final Context context;
    public final AudioPlayer player;
    public boolean released;

    public MediaSession(Context context, AudioPlayer player) {
        this.context = context;
        this.player = player;
        if (context instanceof MediaSessionService) {
            ((MediaSessionService) context).sessions.add(this);
        }
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    public void release() {
        released = true;
        if (context instanceof MediaSessionService) {
            ((MediaSessionService) context).sessions.remove(this);
        }
    }
}
