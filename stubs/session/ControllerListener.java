// Stand-in for Media3 MediaNotificationManager.MediaControllerListener.
package session;

public class ControllerListener {
    public final SessionService service;
    public final SessionHandle session;

    public ControllerListener(SessionService service, SessionHandle session) {
        this.service = service;
        this.session = session;
    }
}
