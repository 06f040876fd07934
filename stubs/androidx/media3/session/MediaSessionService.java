/*
 * Stand-in for Media3's MediaSessionService: a Service that keeps its sessions and its
 * notification manager, hands a controller the session of onGetSession (e), and stops itself.
 */
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.c33;
import unnamed.er0;
import unnamed.m33;
import unnamed.o33;

public abstract class MediaSessionService extends Service {
    // The main thread's handler.
    public final Handler p = new Handler(Looper.getMainLooper());
    public final ArrayList<o33> sessions = new ArrayList<>();
    private c33 notificationManager;

    public abstract o33 e(m33 controllerInfo);

    // The notification manager, made on first use; a provider given is set on it.
    public c33 b(er0 provider) {
        if (notificationManager == null) {
            notificationManager = new c33(this);
        }
        if (provider != null) {
            notificationManager.provider = provider;
        }
        return notificationManager;
    }

    public ArrayList<o33> c() {
        return new ArrayList<>(sessions);
    }

    // Brings the session's notification up to date.
    public void g(o33 session, boolean startInForeground) {
        b(null).shown.add(session);
    }

    public void h() {
        stopSelf();
    }

    // Controllers are joined to the session in-process (onGetSession), not through a binder.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
