/*
 * Stand-in for Media3's MediaLibraryService: a MediaSessionService whose session for a
 * controller is a library session (onGetSession, j).
 */
package androidx.media3.session;

import unnamed.f23;
import unnamed.m33;

public abstract class MediaLibraryService extends MediaSessionService {
    public abstract f23 j(m33 controllerInfo);
}
