/*
 * Stand-in for Media3's MediaLibraryService: a MediaSessionService whose session for a
 * controller is a library session (onGetLibrarySession).
 */
package androidx.media3.session;

import unnamed.MediaLibrarySession;
import unnamed.ControllerInfo;

public abstract class MediaLibraryService extends MediaSessionService {
    public abstract MediaLibrarySession onGetLibrarySession(ControllerInfo controllerInfo);
}
