/*
 * Stand-in for Media3's MediaNotificationManager: keeps its service, its mode for idle players,
 * its notification provider and the sessions whose notification it has brought up to date.
 */
package unnamed;

import androidx.media3.session.MediaSessionService;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MediaNotificationManager {
    public final MediaSessionService service;
    public int showNotificationForIdlePlayer;
    public DefaultMediaNotificationProvider provider;
    public final Set<MediaSession> shown = new LinkedHashSet<>();

    public MediaNotificationManager(MediaSessionService service) {
        this.service = service;
    }
}
