// Stand-in for Media3 MediaSessionStub.SessionTask.
package session;

public interface PlayerRequest {
    void apply(PlayerWrapper player);
}
