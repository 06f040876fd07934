/*
 * Stand-in for Media3's controller connection task (variant 0): on the controller's looper, it
 * connects the controller and completes the future with it.
 */
package unnamed;

public final class tz2 implements Runnable {
    public final ControllerFuture future;
    public final wz2 controller;
    public final int variant;

    public tz2(ControllerFuture future, wz2 controller, int variant) {
        this.future = future;
        this.controller = controller;
        this.variant = variant;
    }

    @Override
    public void run() {
        controller.d.connected = true;
        future.complete(controller);
    }
}
