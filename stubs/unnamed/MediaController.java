/*
 * Stand-in for Media3's media controller: a connection to the session of a token, built on its
 * application looper; it stays connected until it is released.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class MediaController {
    public final Context context;
    public final SessionToken token;
    public final Looper looper;
    public final Impl impl = new Impl();

    public MediaController(Context context, SessionToken token, Bundle hints, ControllerListener listener, Looper looper, ControllerFuture future, CacheBitmapLoader bitmapLoader) {
        this.context = context;
        this.token = token;
        this.looper = looper;
    }

    public void release() {
        impl.connected = false;
    }

    public static final class Impl {
        boolean connected;

        /** Whether the controller is connected. */
        public boolean isConnected() {
            return connected;
        }
    }
}
