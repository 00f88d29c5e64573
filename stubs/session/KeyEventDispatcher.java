// Stand-in for Media3 MediaSessionImpl.MediaPlayPauseKeyHandler (owner, pending).
package session;

public class KeyEventDispatcher {
    public Object owner;
    public Object pending;
}
