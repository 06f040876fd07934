/*
 * Stand-in for Media3's MediaSessionService: a Service that keeps its sessions and its
 * notification manager, hands a controller the session of onGetSession, and stops itself.
 */
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.MediaNotificationManager;
import unnamed.DefaultMediaNotificationProvider;
import unnamed.ControllerInfo;
import unnamed.MediaSession;

public abstract class MediaSessionService extends Service {
    // The main thread's handler.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<MediaSession> sessions = new ArrayList<>();
    private MediaNotificationManager notificationManager;

    public abstract MediaSession onGetSession(ControllerInfo controllerInfo);

    // The notification manager, made on first use; a provider given is set on it.
    public MediaNotificationManager getNotificationManager(DefaultMediaNotificationProvider provider) {
        if (notificationManager == null) {
            notificationManager = new MediaNotificationManager(this);
        }
        if (provider != null) {
            notificationManager.provider = provider;
        }
        return notificationManager;
    }

    public ArrayList<MediaSession> getSessions() {
        return new ArrayList<>(sessions);
    }

    // Brings the session's notification up to date.
    public void onUpdateNotification(MediaSession session, boolean startInForeground) {
        getNotificationManager(null).shown.add(session);
    }

    public void pauseAllPlayersAndStopSelf() {
        stopSelf();
    }

    // Controllers are joined to the session in-process (onGetSession), not through a binder.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
