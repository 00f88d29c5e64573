// Stand-in for Crashlytics DefaultSettingsSpiCall and a Media3 logging FutureCallback.
package rpc;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import crashsettings.SettingsRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import platform.HttpGetRequest;

public class SettingsClient implements FutureCallback {
    public final String url;

    public SettingsClient(String url, boolean unused, int mode) {
        this.url = url;
    }

    public static HashMap buildQueryParams(SettingsRequest request) {
        HashMap params = new HashMap();
        params.put("google_app_id", request.googleAppId);
        return params;
    }

    public static void applyHeaders(HttpGetRequest request, SettingsRequest settings) {
        // Sets only Accept, while Crashlytics also sends app, client and device headers.
        request.headers.put("Accept", "application/json");
    }

    public JSONObject handleResponse(String body) {
        try {
            // No status check, unlike Crashlytics.
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
        Log.w("SettingsClient", "Failed: " + url, error);
    }
}
