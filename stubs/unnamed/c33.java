/*
 * Stand-in for Media3's MediaNotificationManager: keeps its service, its mode for idle players
 * (C), its notification provider and the sessions whose notification it has brought up to date.
 */
package unnamed;

import androidx.media3.session.MediaSessionService;

import java.util.LinkedHashSet;
import java.util.Set;

public final class c33 {
    public final MediaSessionService o;
    public int C;
    public er0 provider;
    public final Set<o33> shown = new LinkedHashSet<>();

    public c33(MediaSessionService service) {
        this.o = service;
    }
}
