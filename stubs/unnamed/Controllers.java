/*
 * Stand-in for Media3's static release of a media controller future: a completed controller is
 * released, a pending future is cancelled.
 */
package unnamed;

public final class Controllers {
    public static void releaseFuture(ControllerFuture future) {
        if (!future.cancel(false) && !future.isCompletedExceptionally()) {
            ((MediaController) future.join()).release();
        }
    }
}
