// Stand-in for Crashlytics SettingsJsonTransform (parseSettings is buildFromJson).
package crashsettings;

import app.quran.media.StubMediaServices;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings;
import settings.SettingsTransform;

public interface SettingsJsonTransform extends SettingsTransform {
    Settings buildFromJson(StubMediaServices clock, JSONObject json) throws JSONException;

    @Override
    default AppSettings parseSettings(Object clock, JSONObject json) throws JSONException {
        return buildFromJson((StubMediaServices) clock, json);
    }
}
