// Stand-in for Media3 MediaSessionLegacyStub.
package session;

import androidx.media.MediaSessionManager.RemoteUserInfo;

public class LegacyStub {
    public void dispatchRemote(int command, StubCommand task, RemoteUserInfo user, boolean play) {
    }
}
