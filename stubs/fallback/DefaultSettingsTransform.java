// Stand-in for Crashlytics DefaultSettingsJsonTransform (default settings).
package fallback;

import app.quran.media.StubMediaServices;

import settings.AppSettings;
import settings.SettingsTransform;

import org.json.JSONObject;

public class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public AppSettings parseSettings(StubMediaServices clock, JSONObject json) {
        return new AppSettings();
    }
}
