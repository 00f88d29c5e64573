/*
 * Holds the process-wide database helpers and applies the saved theme when the app starts.
 * onCreate stores itself in the static instance field, which the activities read to get their
 * helpers, and then builds the Quran, catalog, translation, azkar and preferences helpers in that
 * order. The getters create helpers lazily and keep them in fields. The Quran, azkar and
 * translation getters also call replaceIfRequired each time, and the preferences getter moves a
 * file named preferences_v4.sqlite to preferences.db when it finds one. The translation getter
 * falls back to the default translation named in resources when the stored file is not a valid
 * database.
 */
package com.fennedex.quranmoyasar;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.TranslationInfo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;

import app.log.AppUtils;

public class GlobalApplication extends Application {

    /**
     * Set first thing in onCreate. Activities read it to get the shared helpers.
     */
    public static GlobalApplication instance;
    public DatabaseHelper preferencesDatabase;
    public DatabaseHelper catalogDatabase;
    public DatabaseHelper azkarDatabase;
    public DatabaseHelper quranDatabase;
    public DatabaseHelper translationDatabase;
    /**
     * Assigned in onCreate after the helpers are built, and also assigned lazily by
     * getTranslationDatabase, which runs earlier than that.
     */
    public SharedPreferences settingsPreferences;

    @Override
    public final void onCreate(){
        super.onCreate();
        instance = this;
        //prepare database
        try
        {
            // Order matters here: the catalog helper must exist before getTranslationDatabase
            // runs, because that method passes catalogDatabase to loadTranslationInfo and
            // upsertTranslation. A failure is reported with a second argument of true, and the
            // helpers after the failing one stay unset until their getters are called.
            quranDatabase = getQuranDatabase();
            catalogDatabase =  getCatalogDatabase();
            translationDatabase = getTranslationDatabase();
            azkarDatabase = getAzkarDatabase();
            preferencesDatabase = getPreferencesDatabase();
        }
        catch (Exception e)
        {
            AppUtils.reportError(e, true);
        }
        try
        {
            //load user theme selection
            settingsPreferences = getSharedPreferences(getString(R.string.app_preference_filename), MODE_PRIVATE);
            // The stored value picks the night mode: 0 is light, 1 is dark, and any other value
            // follows the system setting, including the default 2 used when the key is missing.
            int themeSelection = settingsPreferences.getInt(getString(R.string.app_preference_dark_theme), 2);
            switch (themeSelection)
            {
                case 0:
                    //light
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case 1:
                    //dark
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                default:
                    //system default
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
            }
        }
        catch(Exception e)
        {
            Log.e("GlobalApplication", "["+ "GlobalApplication" +"] (onCreate:ThemeSelection)" + e.getMessage());
        }
        // Obtains the Firestore instance at startup; the returned object is not stored.
        FirebaseFirestore.getInstance();
    }

    /**
     * Opens the translation database named in the settings, and falls back to the default file
     * when the named file is not a valid database. Unlike the other getters, it builds a new
     * helper on every call instead of reusing the field.
     */
    public final DatabaseHelper getTranslationDatabase(){

        // onCreate calls this method before it assigns settingsPreferences, so the preferences are
        // loaded here when needed.
        if(settingsPreferences == null){
            settingsPreferences = getSharedPreferences(getString(R.string.app_preference_filename), MODE_PRIVATE);
        }

        String translationFilename = settingsPreferences.getString(getString(R.string.app_preference_translation_database), getString(R.string.quran_translate_default_translation_database));
        TranslationInfo translationInfo = AppUtils.loadTranslationInfo(this, catalogDatabase, translationFilename);
        // The order is 1 when the catalog name is blank. Otherwise the catalog's order string is
        // parsed, and a non-numeric value throws out of this method. The file itself is opened at
        // version 1: a higher version would mark a downloaded translation for replacement from the
        // assets, which hold only the default one.
        int translationOrder = 1;
        if(!translationInfo.name.trim().isEmpty()){
            translationOrder = Integer.parseInt(translationInfo.order.trim());
        }
        // A valid file under the app's database path is opened as it is. Otherwise the setting is
        // reset to the default file, that file is opened, and its catalog entry is written back.
        if(AppUtils.isValidDatabase(getDatabasePath(translationFilename).getAbsolutePath())){
            translationDatabase = new DatabaseHelper(this,translationFilename,1);
        }else {
            try
            {
                SharedPreferences.Editor preferencesEditor = settingsPreferences.edit();
                preferencesEditor.putString(getString(R.string.app_preference_translation_database), getString(R.string.quran_translate_default_translation_database));
                preferencesEditor.apply();
            }
            catch (Exception e)
            {
                AppUtils.reportError(e, false);
            }
            translationDatabase = new DatabaseHelper(this,getString(R.string.quran_translate_default_translation_database),1);
            //restore default translation information to database
            try
            {
                // The catalog row for the default translation, with order 1 and version 10, is
                // upserted so that the catalog again lists the file now in use.
                java.util.HashMap<String, String> defaultTranslationInformation = new java.util.HashMap<>();
                defaultTranslationInformation.put("name","Arabic Muyassar Tafseer");
                defaultTranslationInformation.put("name_foreign","التفسير الميسر");
                defaultTranslationInformation.put("translator","Muyassar");
                defaultTranslationInformation.put("translator_foreign","الميسر");
                defaultTranslationInformation.put("filename",getString(R.string.quran_translate_default_translation_database));
                defaultTranslationInformation.put("url","https://github.com/example-user/QuranMoyasar/raw/refs/heads/main/databases/translations/quran.ar.muyassar.db");
                defaultTranslationInformation.put("language_code","ar");
                defaultTranslationInformation.put("order","1");
                defaultTranslationInformation.put("version","10");
                AppUtils.upsertTranslation(catalogDatabase, defaultTranslationInformation, true);
            }
            catch (Exception e)
            {
                AppUtils.reportError(e, false);
            }
        }
        // Runs on both branches, after the helper has been chosen.
        translationDatabase.replaceIfRequired();
        return translationDatabase;
    }


    /**
     * Creates the Quran helper once, with the file name and version from resources, but calls
     * replaceIfRequired on every call.
     */
    public final DatabaseHelper getQuranDatabase(){
        if(quranDatabase == null){
            quranDatabase = new DatabaseHelper(this,getString(R.string.quran_local_filename),getResources().getInteger(R.integer.quran_db_version));
        }
        quranDatabase.replaceIfRequired();
        return quranDatabase;
    }

    /**
     * Follows the same pattern as the Quran helper, for the azkar file.
     */
    public final DatabaseHelper getAzkarDatabase(){
        if(azkarDatabase == null){
            azkarDatabase = new DatabaseHelper(this,getString(R.string.azkar_local_filename),getResources().getInteger(R.integer.azkar_db_version));
        }
        azkarDatabase.replaceIfRequired();
        return azkarDatabase;
    }

    /**
     * Returns the preferences helper, after first moving an old preferences_v4.sqlite file, if one
     * exists, to preferences.db in the database directory.
     */
    public final DatabaseHelper getPreferencesDatabase(){
        if(preferencesDatabase == null){
            preferencesDatabase = new DatabaseHelper(this, getString(R.string.preferences_local_filename),getResources().getInteger(R.integer.preferences_db_version));
        }
        //move an old preferences database file over to the current file name
        Context context = preferencesDatabase.context;
        boolean renamed = false;
        try
        {
            File oldDatabaseFile = context.getDatabasePath("preferences_v4.sqlite");
            File newDatabaseFile = context.getDatabasePath("preferences.db");
            // The old file is copied, and the copy is opened read-write and closed at once before
            // the old file is deleted. A failed delete is reported but still counts as renamed. An
            // exception before renamed is set leaves the old file in place, so the move is tried
            // again on the next call.
            if(oldDatabaseFile.exists()){
                DatabaseHelper.copyFile(oldDatabaseFile, newDatabaseFile);
                SQLiteDatabase.openDatabase(newDatabaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE).close();
                if(oldDatabaseFile.exists() && !oldDatabaseFile.delete()){
                    AppUtils.reportError(new Exception("Failed to delete old database file: (preferences_v4.sqlite)"), false);
                }
                Log.d("DatabaseHelper", "(preferences_v4.sqlite) database renamed successfully to (preferences.db).");
                renamed = true;
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e, false);
        }
        // After a move, getWritableDatabase opens the helper on the new file.
        if(renamed){
            preferencesDatabase.getWritableDatabase();
        }
        return preferencesDatabase;
    }

    /**
     * Creates the catalog helper once; unlike the Quran, azkar and translation getters, this one
     * does not call replaceIfRequired.
     */
    public final DatabaseHelper getCatalogDatabase(){
        if(catalogDatabase == null){
            catalogDatabase = new DatabaseHelper(this, getString(R.string.catalog_local_filename), getResources().getInteger(R.integer.catalog_db_version));
        }
        return catalogDatabase;
    }
}
