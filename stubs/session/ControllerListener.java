// Stand-in for Media3 MediaNotificationManager.MediaControllerListener.
package session;

import androidx.media3.session.MediaSessionService;

public class ControllerListener {
    public final MediaSessionService service;
    public final SessionHandle session;

    public ControllerListener(MediaSessionService service, SessionHandle session) {
        this.service = service;
        this.session = session;
    }
}
