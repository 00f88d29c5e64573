// Stand-in for Media3 MediaSession (impl).
package session;

public class SessionHandle {
    public SessionImpl impl;
}
