// Stand-in for Crashlytics SettingsRequest.
package crashsettings;

public class SettingsRequest {
    public String googleAppId;
}
