// Stand-in for Media3 MediaSessionStub's player-request dispatch.
package session;

public final class PlayerDispatch {
    public static void apply(PlayerWrapper player, PlayerRequest request) {
        request.apply(player);
    }
}
