// Stand-in for Media3 MediaSession.ControllerInfo.
package session;

import androidx.media.MediaSessionManager.RemoteUserInfo;

public class ControllerInfo {
    public RemoteUserInfo remoteUserInfo;
}
