// Stand-in for Media3 MediaNotificationManager's controller-ready listener.
package models;

import session.ControllerFuture;
import session.ControllerListener;
import session.SessionHandle;
import session.SessionNotificationManager;

public class ControllerReadyTask implements Runnable {
    public final SessionNotificationManager manager;
    public final ControllerFuture future;
    public final ControllerListener listener;
    public final SessionHandle session;

    public ControllerReadyTask(SessionNotificationManager manager, ControllerFuture future, ControllerListener listener,
            SessionHandle session, int mode) {
        this.manager = manager;
        this.future = future;
        this.listener = listener;
        this.session = session;
    }

    /**
     * Does nothing, while Media3 attaches the listener once the controller future resolves.
     */
    @Override
    public void run() {
    }
}
