/*
 * Handles completion of a Firestore document fetch on the settings screen. It copies one
 * translation's fields into a string map and upserts that map into the activity's catalog
 * database. Both kinds read the same nine fields under the same keys. They differ only in the
 * final boolean handed to AppUtils.upsertTranslation, which is false for kind 0 and true for any
 * other kind.
 */
package app.quran.ui;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.SettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;

public final class TranslationsCallback implements OnCompleteListener {
    public final int kind;
    public final SettingsActivity activity;

    public TranslationsCallback(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onComplete(Task task) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // A failed task, or a document that does not exist, is ignored without a message, and
                // nothing is written to catalogDatabase.
                if (task.isSuccessful()) {
                    // A successful task must yield a DocumentSnapshot here, or the cast throws
                    // ClassCastException.
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        // getString returns null for a missing field and throws if the stored
                        // value is not a string, so a numeric value in any of these fields would
                        // abort the callback.
                        String name = document.getString("name");
                        String nameForeign = document.getString("name_foreign");
                        String translator = document.getString("translator");
                        String translatorForeign = document.getString("translator_foreign");
                        String filename = document.getString("filename");
                        String url = document.getString("url");
                        String languageCode = document.getString("language_code");
                        // order and version are read with get() instead of getString(), then passed through
                        // String.valueOf, so every map value stays a String.
                        String order = String.valueOf(document.get("order"));
                        String version = String.valueOf(document.get("version"));
                        // The map keys match the Firestore field names one to one, so the upsert
                        // receives the same names the document uses.
                        HashMap map = new HashMap();
                        map.put("name", name);
                        map.put("name_foreign", nameForeign);
                        map.put("translator", translator);
                        map.put("translator_foreign", translatorForeign);
                        map.put("filename", filename);
                        map.put("url", url);
                        map.put("order", order);
                        map.put("language_code", languageCode);
                        map.put("version", version);
                        // Kind 0 passes false as the last argument. The other branch is identical
                        // except that it passes true.
                        AppUtils.upsertTranslation(settingsActivity.catalogDatabase, map, false);
                    }
                }
                return;
            }
            default: {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        String name = document.getString("name");
                        String nameForeign = document.getString("name_foreign");
                        String translator = document.getString("translator");
                        String translatorForeign = document.getString("translator_foreign");
                        String filename = document.getString("filename");
                        String url = document.getString("url");
                        String languageCode = document.getString("language_code");
                        String order = String.valueOf(document.get("order"));
                        String version = String.valueOf(document.get("version"));
                        HashMap map = new HashMap();
                        map.put("name", name);
                        map.put("name_foreign", nameForeign);
                        map.put("translator", translator);
                        map.put("translator_foreign", translatorForeign);
                        map.put("filename", filename);
                        map.put("url", url);
                        map.put("order", order);
                        map.put("language_code", languageCode);
                        map.put("version", version);
                        AppUtils.upsertTranslation(settingsActivity.catalogDatabase, map, true);
                    }
                }
                return;
            }
        }
    }
}
