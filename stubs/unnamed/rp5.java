/*
 * Stand-in for Media3's Util: T posts a task to a handler, or runs it at once on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class rp5 {
    private rp5() {
    }

    public static void T(Handler handler, Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
