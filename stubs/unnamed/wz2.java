/*
 * Stand-in for Media3's media controller: a connection to the session of a token, built on its
 * application looper; it stays connected until it is released.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class wz2 {
    public final Context context;
    public final iv4 token;
    public final Looper looper;
    public final Impl d = new Impl();

    public wz2(Context context, iv4 token, Bundle hints, bt2 listener, Looper looper, ControllerFuture future, z33 bitmapLoader) {
        this.context = context;
        this.token = token;
        this.looper = looper;
    }

    public void release() {
        d.connected = false;
    }

    public static final class Impl {
        boolean connected;

        /** Whether the controller is connected. */
        public boolean V() {
            return connected;
        }
    }
}
