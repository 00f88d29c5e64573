// Stand-in for Crashlytics' JSON report encoder (ENCODER.encode).
package encoding;

import org.json.JSONObject;

public final class JsonEncoding {
    public static final JsonEncoding ENCODER = new JsonEncoding();

    public String encode(Object report) {
        // This gives the report's string form as one quoted JSON string, while Crashlytics encodes
        // the report's fields as a JSON object.
        return JSONObject.quote(String.valueOf(report));
    }
}
