// Stand-in for Media3 MediaSessionService.
package session;

public abstract class SessionService extends android.app.Service {
}
