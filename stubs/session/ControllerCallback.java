// Stand-in for Media3 MediaSession's controller callback.
package session;

public class ControllerCallback {
}
