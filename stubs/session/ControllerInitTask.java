// Stand-in for Media3 MediaController's initialisation task (completes the future with the controller).
package session;

public class ControllerInitTask implements Runnable {
    public final ControllerFuture future;
    public final MediaControllerImpl controller;

    public ControllerInitTask(ControllerFuture future, MediaControllerImpl controller, int mode) {
        this.future = future;
        this.controller = controller;
    }

    @Override
    public void run() {
        // Completes without waiting for Media3's connection handshake.
        future.complete(controller);
    }
}
