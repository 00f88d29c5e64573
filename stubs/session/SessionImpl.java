// Stand-in for Media3 MediaSessionImpl.
package session;

import android.view.KeyEvent;

import java.util.ArrayList;

import listeners.ServiceListener;

public class SessionImpl {
    public final Stub sessionStub = new Stub();
    public LegacyStub legacyStub = new LegacyStub();
    public SessionToken sessionToken = new SessionToken();
    public ServiceListener serviceListener;
    public PlayerWrapper playerWrapper = new PlayerWrapper();
    public ControllerInfo notificationController;
    public boolean released;

    public boolean isReleased() {
        return released;
    }

    public boolean isNotificationController(ControllerInfo controller) {
        return controller == notificationController;
    }

    /**
     * Ignores the event and reports it unhandled, unlike Media3.
     */
    public boolean dispatchMediaButton(KeyEvent event, boolean doubleTap) {
        return false;
    }

    /** Stand-in for Media3 MediaSessionStub (its connected controllers). */
    public static class Stub {
        public final Controllers connectedControllers = new Controllers();
    }

    /** Stand-in for Media3 ConnectedControllersManager. */
    public static class Controllers extends ArrayList<ControllerInfo> {
        public void removeController(ControllerInfo controller) {
            remove(controller);
        }
    }
}
