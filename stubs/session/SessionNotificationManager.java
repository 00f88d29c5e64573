// Stand-in for Media3 MediaNotificationManager (controllers by session, service, main executor).
package session;

import androidx.media3.session.MediaSessionService;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class SessionNotificationManager {
    public final HashMap<SessionHandle, ControllerFuture> controllerMap = new HashMap<>();
    public MediaSessionService service;
    public Executor mainExecutor;
}
