package app.quran.ui;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.SettingsActivity;

import java.util.HashMap;

/**
 * Completion callback for a translation lookup made from SettingsActivity. Both kinds build the
 * same map. They differ only in the last argument to AppUtils.upsertTranslation: false for kind 0
 * and true for any other kind.
 */
public final class TranslationsCallback implements x2.d_2 {
    public final int kind;
    public final SettingsActivity activity;

    public TranslationsCallback(SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void g(x2.o_2 task) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int i = SettingsActivity.defaultSetting;
                settingsActivity.getClass();
                // A failed task, or a document whose c is null, is ignored without a message, and
                // nothing is written to translationDatabase.
                if (task.j()) {
                    V3.f document = (V3.f) task.h();
                    if (document.c != null) {
                        String name = document.b("name");
                        String nameForeign = document.b("name_foreign");
                        String translator = document.b("translator");
                        String translatorForeign = document.b("translator_foreign");
                        String filename = document.b("filename");
                        String url = document.b("url");
                        String languageCode = document.b("language_code");
                        // order and version are read with a() instead of b(), then passed through
                        // String.valueOf, so every map value stays a String.
                        String order = String.valueOf(document.a("order"));
                        String version = String.valueOf(document.a("version"));
                        // The map keys use the same names as the document fields, and
                        // upsertTranslation receives them under those names.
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
                        AppUtils.upsertTranslation(settingsActivity.translationDatabase, map, false);
                    }
                }
                return;
            }
            default: {
                int i2 = SettingsActivity.defaultSetting;
                settingsActivity.getClass();
                if (task.j()) {
                    V3.f document = (V3.f) task.h();
                    if (document.c != null) {
                        String name = document.b("name");
                        String nameForeign = document.b("name_foreign");
                        String translator = document.b("translator");
                        String translatorForeign = document.b("translator_foreign");
                        String filename = document.b("filename");
                        String url = document.b("url");
                        String languageCode = document.b("language_code");
                        String order = String.valueOf(document.a("order"));
                        String version = String.valueOf(document.a("version"));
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
                        AppUtils.upsertTranslation(settingsActivity.translationDatabase, map, true);
                    }
                }
                return;
            }
        }
    }
}
