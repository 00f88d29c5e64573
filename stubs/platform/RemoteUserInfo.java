// Stand-in for AndroidX MediaSessionManager.RemoteUserInfo.
package platform;

public class RemoteUserInfo {
}
