/*
 * Stand-in for Media3's controller connection task (variant 0): on the controller's looper, it
 * connects the controller and completes the future with it.
 */
package unnamed;

public final class ControllerConnectTask implements Runnable {
    public final ControllerFuture future;
    public final MediaController controller;
    public final int variant;

    public ControllerConnectTask(ControllerFuture future, MediaController controller, int variant) {
        this.future = future;
        this.controller = controller;
        this.variant = variant;
    }

    @Override
    public void run() {
        controller.impl.connected = true;
        future.complete(controller);
    }
}
