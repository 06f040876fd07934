/*
 * Stand-in for the media player's (Media3) utilities: microseconds to milliseconds,
 * postOrRun (posts a task to a handler, or runs it at once on the handler's thread)
 * and getCurrentOrMainLooper (the current thread's looper, or the main looper).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MediaUtil {
    public static long usToMs(long timeUs) {
        return timeUs / 1000;
    }

    public static void postOrRun(Handler handler, Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static Looper getCurrentOrMainLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
