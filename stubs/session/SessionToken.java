// Stand-in for Media3 SessionToken (impl.isLegacy).
package session;

public class SessionToken {
    public Impl impl = () -> false;

    /** Stand-in for Media3 SessionToken.SessionTokenImpl. */
    public interface Impl {
        boolean isLegacy();
    }
}
