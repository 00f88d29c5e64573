// Stand-in for Crashlytics SettingsJsonTransform.
package settings;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    AppSettings parseSettings(Object clock, JSONObject json) throws JSONException;
}
