/*
 * Shows and saves the app's settings screen. onCreate fills in missing preference defaults, binds
 * each control to a SettingsClickListener, ItemSelectedListener or SliderController instance
 * chosen by an integer code, and loads reciters from the quran database's audio table and
 * translations from the catalog database. Each spinner, checkbox and slider is then preselected
 * from the moyasar_ayah preferences, the same file PlaybackServiceSingular reads for its
 * one-reciter flag. saveSettings reads every control back into one editor, applies the night mode,
 * fetches the chosen translation's Firestore document, and finishes with a settings result code.
 * onResume reloads translations on each return after the first.
 */
package com.fennedex.quranmoyasar;

import support.LayoutChecker;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.SettingsClickListener;
import app.quran.ui.SliderController;
import app.quran.ui.ItemSelectedListener;
import app.quran.ui.TranslationInfo;
import app.quran.ui.TranslationListAdapter;
import app.quran.ui.TranslationsCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    public static final int defaultSetting = 0;
    /**
     * Theme index that saveSettings stores and maps to a night mode; nothing in this class assigns
     * it after construction, so the saved value is whatever code outside this class last set, or
     * 0.
     */
    public int selectedMode = defaultSetting;

    public SharedPreferences sp;

    public FirebaseFirestore firebase;

    /**
     * Raw list of TranslationInfo items; loadTranslations clears and refills this same list object
     * rather than replacing it, then calls notifyDataSetChanged on the adapter built with it.
     */
    public ArrayList translationList;
    public TranslationListAdapter translationAdapter;
    public Spinner translationSpinner;
    public RelativeLayout translationLayout;
    public DatabaseHelper catalogDatabase;

    /**
     * Holds one HashMap per reciter row, with keys audioid, name, name_english, audiourl (taken
     * from the subfolder column) and bitrate.
     */
    public ArrayList audioList;
    /**
     * Holds only the reciter names, at the same indices as audioList, so one audioSpinner position
     * indexes both lists.
     */
    public ArrayList audioNames;
    public ArrayAdapter audioAdapter;
    public Spinner audioSpinner;

    /**
     * Taken from GlobalApplication.instance.quranDatabase; the reciter query reads that database's
     * audio table.
     */
    public DatabaseHelper audioDatabase;

    public ArrayAdapter optionAdapter;

    public Spinner optionSpinner;

    public Spinner modeSpinner;

    public CheckBox controllerTimeoutCheckBox;

    public CheckBox keyNavigationCheckBox;

    public CheckBox limitAudioOneReciterCheckBox;

    public CheckBox showStatusBarCheckBox;

    public RelativeLayout bannerLayout;

    /**
     * False until the first onResume, which directly follows onCreate; later resumes, such as
     * returning from another screen, reload translations.
     */
    public boolean resumed;

    public TextView quranTextSizeText;
    public Slider quranTextSizeSlider;
    public TextView translationTextSizeText;
    public Slider translationTextSizeSlider;
    public TextView quranTextPreview;
    public TextView translationTextPreview;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        firebase = FirebaseFirestore.getInstance();

        final Button buttonBack = findViewById(R.id.activity_settings_back);
        buttonBack.setOnClickListener(new SettingsClickListener(this, 3));

        resumed=false;

        sp = getSharedPreferences(getString(R.string.moyasar_ayah), Context.MODE_PRIVATE);

        // The stored theme defaults to 2, which falls to the follow-system branch in saveSettings;
        // it preselects modeSpinner below.
        final int theme = sp.getInt(getString(R.string.preferences_theme), 2);

        try{
            final String dbFilePath = sp.getString(getString(R.string.preferences_custom_audio_path), null);
            final String audioName = sp.getString(getString(R.string.preferences_audio_name), null);

            // Values are trimmed so that whitespace-only text counts as missing, and path and name
            // are reset together whenever either is missing, so they cannot end up naming
            // different reciters.
            if ((dbFilePath == null) || (audioName == null) ||
                    (dbFilePath.trim().isEmpty()) || (audioName.trim().isEmpty())) {
                // set default audio
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString(getString(R.string.preferences_custom_audio_path), getString(R.string.pref_audio_default));
                editor.putString(getString(R.string.preferences_audio_name), getString(R.string.pref_audio_default_name));
                editor.apply();
            }

        } catch (Exception e) {

            // Each default block has its own try, so a failure here is reported without skipping
            // the later blocks or stopping onCreate.
            AppUtils.reportError(e,false);

        }

        try{
            final String customOption = sp.getString(getString(R.string.navigation_keys_select_view_key), null);

            if ((customOption == null) || (customOption.trim().isEmpty())){
                // set default option
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString(getString(R.string.navigation_keys_select_view_key), getString(R.string.pref_navigation_keys_select_view_default));
                editor.apply();
            }

        } catch (Exception e) {

            AppUtils.reportError(e,false);

        }

        try{

            final int playbackRptCount = sp.getInt(getString(R.string.play_verse_count), 0);

            // A stored count of zero or less is written back as 0, which normalizes negative
            // values; an existing 0 is simply written again.
            if(playbackRptCount <= 0){
                final SharedPreferences.Editor editor = sp.edit();
                editor.putInt(getString(R.string.play_verse_count), 0);
                editor.apply();
            }
        } catch (Exception e) {

            AppUtils.reportError(e,false);

        }

        final ImageButton buttonTranslations = findViewById(R.id.activity_settings_settings_reload);
        buttonTranslations.setOnClickListener(new SettingsClickListener(this, 0));

        modeSpinner = findViewById(R.id.activity_settings_settings_mode_spinner);
        final ArrayAdapter modeSpinnerAdapter = new ArrayAdapter<>(this, R.layout.settings_spinner_item, getResources().getStringArray(R.array.settings_mode_options_array));
        modeSpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_drop_item);
        modeSpinner.setAdapter(modeSpinnerAdapter);
        modeSpinner.setOnItemSelectedListener(new ItemSelectedListener(0,this));
        modeSpinner.setSelection(theme);

        controllerTimeoutCheckBox = findViewById(R.id.activity_settings_show_more_options_checkbox);
        final RelativeLayout controllerTimeoutCheckBoxLayout = findViewById(R.id.activity_settings_show_more_options_checkbox_layout);
        // Clicks are handled on the whole row layout rather than on the checkbox; the integer
        // passed to SettingsClickListener (4 here) selects which of its actions runs.
        controllerTimeoutCheckBoxLayout.setOnClickListener(new SettingsClickListener(this, 4));

        showStatusBarCheckBox = findViewById(R.id.activity_settings_show_status_bar_checkbox);
        final RelativeLayout showStatusBarCheckBoxLayout = findViewById(R.id.activity_settings_show_status_bar_layout);
        showStatusBarCheckBoxLayout.setOnClickListener(new SettingsClickListener(this, 5));

        keyNavigationCheckBox = findViewById(R.id.activity_settings_iskeynavigationenable_checkbox);
        final RelativeLayout keyNavigationCheckBoxLayout = findViewById(R.id.activity_settings_iskeynavigationenable_checkbox_layout);
        keyNavigationCheckBoxLayout.setOnClickListener(new SettingsClickListener(this, 6));

        limitAudioOneReciterCheckBox = findViewById(R.id.activity_settings_limitaudioonereciter_checkbox);
        final RelativeLayout limitAudioOneReciterCheckBoxLayout = findViewById(R.id.activity_settings_limitaudioonereciter_checkbox_layout);
        limitAudioOneReciterCheckBoxLayout.setOnClickListener(new SettingsClickListener(this, 7));

        quranTextSizeSlider = findViewById(R.id.activity_settings_first_text_size_slider);
        quranTextPreview = findViewById(R.id.activity_settings_first_text_size_preview);
        quranTextSizeText = findViewById(R.id.activity_settings_first_text_size_value);

        translationTextSizeSlider = findViewById(R.id.activity_settings_second_text_size_slider);
        translationTextPreview = findViewById(R.id.activity_settings_second_text_size_preview);
        translationTextSizeText = findViewById(R.id.activity_settings_second_text_size_value);

        quranTextSizeSlider.setStepSize(1.0f);
        // Slider bounds are string resources parsed with Integer.parseInt, outside any try; with
        // whole-number bounds and a step of 1, every slider value is a whole number, which
        // saveSettings casts to int.
        quranTextSizeSlider.setValueFrom(Integer.parseInt(getString(R.string.quranTextSizeMin)));
        quranTextSizeSlider.setValueTo(Integer.parseInt(getString(R.string.quranTextSizeMax)));

        translationTextSizeSlider.setStepSize(1.0f);
        translationTextSizeSlider.setValueFrom(Integer.parseInt(getString(R.string.translationTextSizeMin)));
        translationTextSizeSlider.setValueTo(Integer.parseInt(getString(R.string.translationTextSizeMax)));

        // SliderController receives 0 for the Quran text slider and 1 for the translation text
        // slider.
        quranTextSizeSlider.addOnChangeListener(new SliderController(this, 0));
        translationTextSizeSlider.addOnChangeListener(new SliderController(this, 1));

        try{
            final int quranTextDefaultSize = Integer.parseInt(getString(R.string.quranTextSizeDefault));
            final int translationTextDefaultSize = Integer.parseInt(getString(R.string.translationTextSizeDefault));

            // A stored size overrides the resource default, and the same int feeds the slider, the
            // number label and the preview, where setTextSize treats it as sp.
            final int quranTextSize = sp.getInt(getString(R.string.quran_text_size), quranTextDefaultSize);
            final int translationTextSize = sp.getInt(getString(R.string.translation_text_size), translationTextDefaultSize);

            quranTextSizeSlider.setValue(quranTextSize);
            quranTextSizeText.setText(String.valueOf(quranTextSize));
            quranTextPreview.setTextSize(quranTextSize);
            translationTextSizeSlider.setValue(translationTextSize);
            translationTextSizeText.setText(String.valueOf(translationTextSize));
            translationTextPreview.setTextSize(translationTextSize);

        } catch (Exception e) {

            AppUtils.reportError(e,false);
        }

        final ImageButton buttonExtra = findViewById(R.id.activity_settings_extra_button);
        buttonExtra.setOnClickListener(new SettingsClickListener(this, 8));

        MaterialButton buttonSaveSettings = findViewById(R.id.activity_settings_save_settings);
        buttonSaveSettings.setOnClickListener(new SettingsClickListener(this, 1));

        final boolean controllerTimeoutNew = sp.getBoolean(getString(R.string.controller_timeout), true);
        controllerTimeoutCheckBox.setChecked(controllerTimeoutNew);

        final boolean keyNavigationNew = sp.getBoolean(getString(R.string.navigation_key_select_view), true);
        keyNavigationCheckBox.setChecked(keyNavigationNew);

        final boolean limitAudioOneReciter = sp.getBoolean(getString(R.string.limit_audio_one_reciter), false);
        limitAudioOneReciterCheckBox.setChecked(limitAudioOneReciter);

        final boolean showStatusBar = sp.getBoolean(getString(R.string.show_status_bar), true);
        showStatusBarCheckBox.setChecked(showStatusBar);

        bannerLayout = findViewById(R.id.activity_settings_banner_ad_layout);

        // The banner is hidden on tablets and shown otherwise, and onResume repeats this same
        // LayoutChecker check.
        final boolean shouldHideAds = new LayoutChecker(this).isTablet();
        if (shouldHideAds) {
            bannerLayout.setVisibility(View.GONE);
        }
        else{
            bannerLayout.setVisibility(View.VISIBLE);
        }
        bannerLayout.setOnClickListener(new SettingsClickListener(this, 2));

        // Each database is opened only when it is non-null; if audioDatabase is null, the reciter
        // query below throws inside its try, the exception is reported, and audioList and
        // audioNames stay empty.
        audioDatabase = GlobalApplication.instance.quranDatabase;
        if (audioDatabase!=null) {
            audioDatabase.openDatabase();
        }

        catalogDatabase = GlobalApplication.instance.getCatalogDatabase();
        if (catalogDatabase!=null) {
            catalogDatabase.openDatabase();
        }

        audioList = new ArrayList();
        audioNames = new ArrayList();
        translationList = new ArrayList();

        try {
            // reciters in their configured order
            final Cursor cursor = audioDatabase.db.rawQuery("SELECT `audioid`, `name`, `name_english`, `subfolder`, `bitrate` FROM `audio` ORDER BY `order` ASC",null);
            if (cursor!=null){
                if(cursor.getCount()>0){
                    audioList.clear();
                    audioNames.clear();
                    if (cursor.moveToFirst()) {
                        do{
                            // Each column is read only when the cursor has that many columns, with
                            // an empty string as the fallback; the five-column SELECT provides all
                            // five. The subfolder value is stored under audiourl, which
                            // saveSettings later writes as the audio path.
                            String audioID = cursor.getColumnCount() > 0?cursor.getString(0):"";
                            String name = cursor.getColumnCount() > 1?cursor.getString(1):"";
                            String name_english = cursor.getColumnCount() > 2?cursor.getString(2):"";
                            String subfolder = cursor.getColumnCount() > 3?cursor.getString(3):"";
                            String bitrate = cursor.getColumnCount() > 4?cursor.getString(4):"";

                            HashMap audioItem = new HashMap();

                            audioItem.put("audioid", audioID);
                            audioItem.put("name", name);
                            audioItem.put("name_english", name_english);
                            audioItem.put("audiourl", subfolder);
                            audioItem.put("bitrate", bitrate);
                            audioList.add(audioItem);
                            //name and audio title
                            audioNames.add(name);
                        }while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

            AppUtils.reportError(e,false);

        }

        // translation settings
        translationSpinner = findViewById(R.id.translation_settings_translation_spinner);

        translationAdapter = new TranslationListAdapter(this, translationList);
        translationAdapter.setDropDownViewResource(R.layout.settings_spinner_drop_translation);
        translationSpinner.setAdapter(translationAdapter);

        translationLayout = findViewById(R.id.translation_settings_translation_spinner_layout);

        // Runs after the translation adapter, spinner and layout are assigned, because
        // loadTranslations sets the layout's visibility and the spinner's selection.
        loadTranslations();

        //audio settings
        audioSpinner = findViewById(R.id.audio_settings_audio_spinner);

        // audioNames backs this spinner, so a selected position is also a valid index into
        // audioList for saveSettings.
        audioAdapter = new ArrayAdapter(this, R.layout.settings_spinner_item, audioNames);
        audioAdapter.setDropDownViewResource(R.layout.settings_spinner_drop_item);
        audioSpinner.setAdapter(audioAdapter);

        final String savedAudioNew = sp.getString(getString(R.string.preferences_audio_name), getString(R.string.pref_audio_default_name));

        try {

            // The saved reciter is matched by display name rather than id, so a name missing from
            // audioNames makes getPosition return -1.
            final int audioPosition = (audioAdapter != null) ? audioAdapter.getPosition(savedAudioNew) : 0;
            audioSpinner.setSelection(audioPosition);

        } catch (Exception e) {

            AppUtils.reportError(e,false);
        }

        final String[] menuOptions = getResources().getStringArray(R.array.navigation_keys_select_view_array);

        optionSpinner = findViewById(R.id.options_settings_translation_spinner);
        optionAdapter = new ArrayAdapter(this, R.layout.settings_spinner_item, menuOptions);
        optionAdapter.setDropDownViewResource(R.layout.settings_spinner_drop_item);
        optionSpinner.setAdapter(optionAdapter);

        final String savedOptionNew = sp.getString(getString(R.string.navigation_keys_select_view_key), getString(R.string.pref_navigation_keys_select_view_default));

        try {

            // The stored option is matched against the display strings of
            // navigation_keys_select_view_array, because saveSettings stores
            // getSelectedItem().toString(), the text itself rather than an index.
            final int optionPosition = (optionAdapter != null) ? optionAdapter.getPosition(savedOptionNew) : 0;
            optionSpinner.setSelection(optionPosition);

        } catch (Exception e) {

            AppUtils.reportError(e,false);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume follows onCreate, which has already loaded everything, so it only sets
        // the flag; each later resume reloads translations to pick up changes to the catalog or
        // the translation files, and rechecks the banner.
        if (resumed) {

            loadTranslations();

            if (bannerLayout != null) {
                final boolean shouldHideAds = new LayoutChecker(this).isTablet();
                if (shouldHideAds) {
                    bannerLayout.setVisibility(View.GONE);
                }
                else {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            resumed = true;
        }
    }

    /**
     * Rebuilds translationList from the catalog's translations table in its configured order,
     * keeping only rows whose filename is non-blank and whose local database file passes
     * AppUtils.isValidDatabase. When catalogDatabase is null it does nothing, so the list,
     * visibility and selection stay as they were.
     */
    public final void loadTranslations() {
        if (catalogDatabase!=null) {
            catalogDatabase.openDatabase();

            try {
                final Cursor cursor = catalogDatabase.db.rawQuery("SELECT `name`, `name_foreign`, `translator`, `translator_foreign`, `filename`, `url`, `language_code`, `order`, `version` FROM `translations` ORDER BY `order` ASC",null);
                // The list is cleared before the cursor is checked, so a null cursor still leaves
                // it empty and hides the translation section.
                translationList.clear();

                if (cursor!=null) {
                    if (cursor.getCount()>0) {
                        if (cursor.moveToFirst()) {
                            do {
                                final String name = cursor.getColumnCount() > 0 ? cursor.getString(0) : "";
                                final String nameForeign = cursor.getColumnCount() > 1 ? cursor.getString(1) : "";
                                final String translator = cursor.getColumnCount() > 2 ? cursor.getString(2) : "";
                                final String translatorForeign = cursor.getColumnCount() > 3 ? cursor.getString(3) : "";
                                final String translationFilename = cursor.getColumnCount() > 4 ? cursor.getString(4) : "";
                                final String translationURL = cursor.getColumnCount() > 5 ? cursor.getString(5) : "";
                                final String languageCode = cursor.getColumnCount() > 6 ? cursor.getString(6) : "";
                                final String order = cursor.getColumnCount() > 7 ? cursor.getString(7) : "";
                                final String version = cursor.getColumnCount() > 8 ? cursor.getString(8) : "";

                                if ((translationFilename != null) && (!translationFilename.trim().isEmpty())) {

                                    // The trimmed filename is resolved under the app's databases
                                    // directory through getDatabasePath, and a row whose file
                                    // fails the check is left out of the list.
                                    final boolean isValid = AppUtils.isValidDatabase(getDatabasePath(translationFilename.trim()).getAbsolutePath());

                                    if (isValid) {
                                        final TranslationInfo translationItem = new TranslationInfo(name, nameForeign, translatorForeign, translationFilename, languageCode, version);
                                        translationList.add(translationItem);
                                    }
                                }

                            } while (cursor.moveToNext());
                        }
                    }
                    cursor.close();
                }

                // hide translations if we didn't find any
                if (translationList.size() > 0) {
                    translationLayout.setVisibility(View.VISIBLE);
                } else {
                    translationLayout.setVisibility(View.GONE);
                }

                // The selection falls back in three steps: the saved translation, then the default
                // one, then the first entry. For example, if the saved info comes back with a
                // blank filename but the default's filename is not blank, the default is selected;
                // if both are blank and the list has items, position 0 is selected.
                final String savedtranslation = sp.getString(getString(R.string.preferences_custom_translation_path), getString(R.string.pref_translation_default));

                if ((translationAdapter!=null) && (translationSpinner!=null)) {
                    final TranslationInfo savedTranslationInfo = AppUtils.loadTranslationInfo(this,catalogDatabase, savedtranslation);
                    final TranslationInfo defaultTranslationInfo = AppUtils.loadTranslationInfo(this,catalogDatabase, getString(R.string.pref_translation_default));

                    // filename is dereferenced directly, so any exception raised while loading or
                    // reading either info lands in the catch below, after the visibility has
                    // already been set.
                    if (!savedTranslationInfo.filename.trim().isEmpty()) {
                        translationSpinner.setSelection(translationAdapter.getPosition(savedTranslationInfo));
                    }
                    else if (!defaultTranslationInfo.filename.trim().isEmpty()) {
                        translationSpinner.setSelection(translationAdapter.getPosition(defaultTranslationInfo));
                    }
                    else if (translationAdapter.getCount()>0) {
                        translationSpinner.setSelection(0);
                    }
                }

                if (translationAdapter != null) {
                    translationAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {

                AppUtils.reportError(e,false);
            }
        }

    }



    /**
     * Collects every control into one SharedPreferences editor, applies it in a single call, and
     * then always sets the settings result and finishes, even when saving threw. An exception
     * part-way through skips the remaining puts and the apply, so nothing from this call is
     * stored, although the night mode and any Firestore request already started stay in effect.
     */
    public final void saveSettings() {
        try{
            final SharedPreferences.Editor editor = sp.edit();

            editor.putInt(getString(R.string.preferences_theme), selectedMode);

            GlobalApplication application = GlobalApplication.instance;
            // Maps 0 to MODE_NIGHT_NO, 1 to MODE_NIGHT_YES and any other value to follow-system;
            // setDefaultNightMode takes effect immediately and can recreate running AppCompat
            // activities.
            switch (selectedMode) {
                case 0:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case 1:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                default:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }

            editor.putBoolean(getString(R.string.controller_timeout), controllerTimeoutCheckBox.isChecked());
            editor.putBoolean(getString(R.string.navigation_key_select_view), keyNavigationCheckBox.isChecked());
            editor.putBoolean(getString(R.string.limit_audio_one_reciter), limitAudioOneReciterCheckBox.isChecked());
            editor.putBoolean(getString(R.string.show_status_bar), showStatusBarCheckBox.isChecked());

            // getSelectedItemPosition returns -1 (INVALID_POSITION) when nothing is selected, for
            // example when the translation list is empty; in that case the stored translation path
            // is left unchanged and no Firestore request is made.
            if ((translationAdapter != null) && (translationSpinner != null) && (translationSpinner.getSelectedItemPosition() != -1)) {
                final TranslationInfo translationItem = (TranslationInfo) translationAdapter.getItem(translationSpinner.getSelectedItemPosition());
                if (translationItem != null) {
                    final String dbFilePath = translationItem.filename;

                    // The chosen file is checked again on disk at save time; if it no longer
                    // passes, the default translation path is stored instead. Each branch fetches
                    // the matching document from the translation-databases collection, and
                    // TranslationsCallback receives 0 for the chosen translation and 1 for the
                    // default.
                    if ((!dbFilePath.trim().isEmpty()) && AppUtils.isValidDatabase(getDatabasePath(dbFilePath.trim()).getAbsolutePath())) {
                        //set default translation file path
                        editor.putString(getString(R.string.preferences_custom_translation_path), dbFilePath.trim());

                        final String translationDB = getString(R.string.firebase_path_translation_databases);
                        firebase.collection(translationDB)
                                .document(dbFilePath.trim())
                                .get().addOnCompleteListener(new TranslationsCallback(this, 0));
                    }
                    else {
                        //set default translation file path
                        editor.putString(getString(R.string.preferences_custom_translation_path), getString(R.string.pref_translation_default));
                        final String translationDB = getString(R.string.firebase_path_translation_databases);
                        firebase.collection(translationDB)
                                .document(getString(R.string.pref_translation_default))
                                .get().addOnCompleteListener(new TranslationsCallback(this, 1));
                    }
                }
                else {
                    //set default translation file path
                    editor.putString(getString(R.string.preferences_custom_translation_path), getString(R.string.pref_translation_default));
                    final String translationDB = getString(R.string.firebase_path_translation_databases);
                    firebase.collection(translationDB)
                            .document(getString(R.string.pref_translation_default))
                            .get().addOnCompleteListener(new TranslationsCallback(this, 1));
                }
            }

            // The defaults are assigned first, so a failed lookup still stores the default reciter
            // path and name; for example, with no reciters loaded the position is -1 and
            // audioList.get(-1) throws.
            String path = getString(R.string.pref_audio_default);
            String audioName = getString(R.string.pref_audio_default_name);
            try{
                int selectedAudio = audioSpinner.getSelectedItemPosition();
                path = (String) ((HashMap)audioList.get(selectedAudio)).get("audiourl");
                audioName = (String) ((HashMap)audioList.get(selectedAudio)).get("name");
            }
            catch(Exception e){
                AppUtils.reportError(e,false);
            }
            editor.putString(getString(R.string.preferences_custom_audio_path),path);
            editor.putString(getString(R.string.preferences_audio_name), audioName);
            // Save menu options
            String optValue = getString(R.string.pref_navigation_keys_select_view_default);
            try {
                // getSelectedItem returns null when nothing is selected, which makes toString
                // throw, so the default option string is kept.
                optValue = optionSpinner.getSelectedItem().toString();
            }
            catch (Exception ex) {
                AppUtils.reportError(ex,false);
            }
            editor.putString(getString(R.string.navigation_keys_select_view_key), optValue);

            // Slider values are floats, and with a step of 1 and whole-number bounds the cast only
            // drops the fractional .0.
            editor.putInt(getString(R.string.quran_text_size),(int)quranTextSizeSlider.getValue());
            editor.putInt(getString(R.string.translation_text_size),(int)translationTextSizeSlider.getValue());

            // apply writes to disk asynchronously, but the new values are visible at once to later
            // reads of these preferences in the same process.
            editor.apply();

            Toast.makeText(this, getString(R.string.toast_settings_save_success), Toast.LENGTH_SHORT).show();

        }
        catch (Exception e) {
            Toast.makeText(this, getString(R.string.toast_settings_save_fail), Toast.LENGTH_SHORT).show();
        }

        Intent intent = new Intent();
        // The result code comes from an integer resource rather than RESULT_OK, so the caller has
        // to compare it against result_code_settings; the intent carries no extras.
        setResult(getResources().getInteger(R.integer.result_code_settings), intent);
        finish();
    }

}
