// Stand-in for Crashlytics SettingsJsonTransform.
package settings;

import app.quran.media.StubMediaServices;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    AppSettings parseSettings(StubMediaServices clock, JSONObject json) throws JSONException;
}
