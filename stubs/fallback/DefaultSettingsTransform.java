// Stand-in for Crashlytics DefaultSettingsJsonTransform (default settings).
package fallback;

import settings.AppSettings;
import settings.SettingsTransform;

import org.json.JSONObject;

public class DefaultSettingsTransform implements SettingsTransform {
    /**
     * Ignores both arguments and gives a bare AppSettings; the Crashlytics transform builds its
     * settings from the JSON.
     */
    @Override
    public AppSettings parseSettings(Object clock, JSONObject json) {
        return new AppSettings();
    }
}
