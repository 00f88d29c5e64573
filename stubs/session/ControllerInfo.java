// Stand-in for Media3 MediaSession.ControllerInfo.
package session;

import platform.RemoteUserInfo;

public class ControllerInfo {
    public RemoteUserInfo remoteUserInfo;
}
