/*
 * Stand-in for Media3's media controller future: completes with the controller once it is built on
 * its application looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;

public final class ControllerFuture extends CompletableFuture<Object> {
    public final Looper looper;

    public ControllerFuture(Looper looper) {
        this.looper = looper;
    }
}
