// Stand-in for the Crashlytics settings fetch's inputs (request, client).
package crashsettings;

public class SettingsSource {
    public Object request;
    public Object client;
}
