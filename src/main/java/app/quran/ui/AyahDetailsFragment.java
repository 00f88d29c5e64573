/*
 * Shows a dialog with the details of one ayah, chosen by the "chapter" and "verse" string
 * arguments. onAttach keeps the host activity, and onCreateView then opens the three databases
 * held by GlobalApplication and fills the views in four separate lookups. The sura name comes from
 * the sora table, the ayah number, hezb and joza come from the aya table, the verse text comes
 * from the verses table of the translation database, and the tafsir text comes through
 * AppUtils.loadTranslationInfo. Each lookup is skipped when its ids or database are missing, and
 * the affected views keep their layout text. onStart then stretches the dialog window to full
 * width.
 */
package app.quran.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import app.log.AppUtils;
import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

/**
 * Every field is public and is filled in during onAttach or onCreateView; nothing in this class
 * clears them afterwards.
 */
public class AyahDetailsFragment extends DialogFragment {

    public TextView verseView;

    public TextView tafsirView;

    /**
     * Opened once while the databases are gathered, then opened again by each query block before
     * it runs its SQL.
     */
    public DatabaseHelper quranDatabase;

    /**
     * Taken from GlobalApplication.getCatalogDatabase and handed to AppUtils.loadTranslationInfo
     * to produce the tafsir text.
     */
    public DatabaseHelper tafsirDatabase;

    /**
     * Taken from GlobalApplication.getTranslationDatabase; its verses table supplies the text
     * shown in verseView.
     */
    public DatabaseHelper versesDatabase;

    public TextView suraNameView;

    public TextView ayahNumberView;

    public TextView hezbView;

    public TextView jozaView;

    public AppCompatActivity activity;

    public SharedPreferences preferences;

    /**
     * Sura and ayah ids as strings from the arguments. They are bound unchanged as query
     * parameters, and a null or blank value skips every lookup that needs it.
     */
    public String chapter;

    public String verse;

    /**
     * Keeps the passed activity. onCreateView reads it without a check, so it relies on this
     * having run first.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        this.activity = (AppCompatActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog;
        View rootView = inflater.inflate(R.layout.fragment_ayah_details, container, false);

        GlobalApplication globalApplication = GlobalApplication.instance;

        // getDialog returns null when the fragment is hosted as a plain fragment rather than shown
        // as a dialog. The title feature must be dropped here, before the window gets its content,
        // because requestWindowFeature is rejected after that.
        if ((dialog = getDialog()) != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setTitle(null);
            dialog.setCancelable(true);
        }

        // This reads this.activity, which only onAttach sets.
        this.preferences = this.activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE);

        this.quranDatabase = globalApplication.getQuranDatabase();

        if (this.quranDatabase != null) {
            this.quranDatabase.openDatabase();
        }

        this.tafsirDatabase = globalApplication.getCatalogDatabase();

        if (this.tafsirDatabase != null) {
            this.tafsirDatabase.openDatabase();
        }

        this.versesDatabase = globalApplication.getTranslationDatabase();

        if (this.versesDatabase != null) {
            this.versesDatabase.openDatabase();
        }

        this.verseView = rootView.findViewById(R.id.verse);
        this.tafsirView = rootView.findViewById(R.id.tafsir);
        ScrollView dialogContent = rootView.findViewById(R.id.dialog_reader_content);
        this.suraNameView = rootView.findViewById(R.id.sura_name);
        this.ayahNumberView = rootView.findViewById(R.id.ayah_number);
        this.hezbView = rootView.findViewById(R.id.hezb);
        this.jozaView = rootView.findViewById(R.id.joza);

        // When the arguments are absent or empty, chapter and verse stay null, so all four lookups
        // below are skipped. A failure while reading them is reported and has the same effect.
        try {
            BaseBundle arguments = getArguments();

            if (arguments != null && !arguments.isEmpty()) {
                this.chapter = arguments.getString("chapter");
                this.verse = arguments.getString("verse");
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex, false);
        }

        // The default size is a string resource parsed as an int, and a saved preference overrides
        // it. setTextSize with a plain number uses sp units. A non-numeric default throws before
        // the preference is read, so the catch leaves the layout size in place.
        try {
            int defaultTextSize = Integer.parseInt(this.activity.getString(R.string.default_read_font_size));
            int savedTextSize = this.preferences.getInt(this.activity.getString(R.string.reading_font_size), defaultTextSize);

            this.verseView.setTextSize(savedTextSize);
        } catch (Exception ex) {
            AppUtils.reportError(ex, false);
        }

        Button closeButton = rootView.findViewById(R.id.btnClose);

        // The close button is optional in the layout. When it is present, it gets an
        // ActionClickListener built with code 3 and this fragment.
        if (closeButton != null) {
            closeButton.setOnClickListener(new app.quran.ui.ActionClickListener(3, this));
        }

        // Sura name lookup: only chapter is needed. For example, chapter "2" is bound as the
        // single soraid parameter.
        if (this.chapter != null && !this.chapter.trim().isEmpty()) {
            if (this.quranDatabase != null) {
                this.quranDatabase.openDatabase();

                String queryString = "SELECT `name`, `name_tashkeel`, `name_english` FROM `sora` WHERE `soraid` = ? LIMIT 1";

                Cursor cursor = this.quranDatabase.db.rawQuery(queryString, new String[]{this.chapter});

                // getCount and moveToFirst together cover the case of no matching row. The cursor
                // is closed on both branches, including an empty result.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String name = "";
                        String nameTashkeel = "";
                        String nameEnglish = "";

                        // Each column read is guarded by getColumnCount, so a narrower result
                        // keeps the empty-string default for the missing columns.
                        if (cursor.getColumnCount() > 0) {
                            name = cursor.getString(0);
                        }

                        if (cursor.getColumnCount() > 1) {
                            nameTashkeel = cursor.getString(1);
                        }

                        if (cursor.getColumnCount() > 2) {
                            nameEnglish = cursor.getString(2);
                        }

                        // A non-blank name_tashkeel wins and uses the reference_surah format.
                        // Otherwise the plain name uses reference_named_surah. If both are blank,
                        // suraNameView keeps its layout text.
                        if (nameTashkeel != null && !nameTashkeel.trim().isEmpty()) {
                            this.suraNameView.setText(getString(R.string.reference_surah, nameTashkeel));
                        } else if (name != null && !name.trim().isEmpty()) {
                            this.suraNameView.setText(getString(R.string.reference_named_surah, name));
                        }
                    }

                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Ayah lookup: needs both ids. For example, chapter "2" and verse "255" bind to soraid and
        // ayaid. From the row read, ayaid, hezb and joza feed the views.
        if (this.chapter != null && !this.chapter.trim().isEmpty()
                && this.verse != null && !this.verse.trim().isEmpty()) {
            if (this.quranDatabase != null) {
                this.quranDatabase.openDatabase();

                String queryString = "SELECT `soraid`, `ayaid`, `page`, `quarter`, `hezb`, `joza`, `sajda`, `text`," +
                        " `uthmanitext`, `searchtext`, `quarterstart` FROM `aya` WHERE `soraid` = ? AND `ayaid` = ? LIMIT 1";

                Cursor cursor = this.quranDatabase.db.rawQuery(queryString, new String[]{ this.chapter, this.verse });

                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String soraId = "";
                        String ayahId = "";
                        String page = "";
                        String part = "";
                        String hezb = "";
                        String joza = "";
                        String sajda = "";
                        String text = "";
                        String uthmaniText = "";
                        String searchText = "";
                        String startPart = "";

                        if (cursor.getColumnCount() > 0) {
                            soraId = cursor.getString(0);
                        }

                        if (cursor.getColumnCount() > 1) {
                            ayahId = cursor.getString(1);
                        }

                        if (cursor.getColumnCount() > 2) {
                            page = cursor.getString(2);
                        }

                        if (cursor.getColumnCount() > 3) {
                            part = cursor.getString(3);
                        }

                        if (cursor.getColumnCount() > 4) {
                            hezb = cursor.getString(4);
                        }

                        if (cursor.getColumnCount() > 5) {
                            joza = cursor.getString(5);
                        }

                        if (cursor.getColumnCount() > 6) {
                            sajda = cursor.getString(6);
                        }

                        if (cursor.getColumnCount() > 7) {
                            text = cursor.getString(7);
                        }

                        if (cursor.getColumnCount() > 8) {
                            uthmaniText = cursor.getString(8);
                        }

                        if (cursor.getColumnCount() > 9) {
                            searchText = cursor.getString(9);
                        }

                        if (cursor.getColumnCount() > 10) {
                            startPart = cursor.getString(10);
                        }

                        // Each shown number is passed through AppUtils.toArabicDigits before it is
                        // placed in its format string. A null or blank value leaves that view
                        // unchanged.
                        if (ayahId != null && !ayahId.trim().isEmpty()) {
                            ayahId = AppUtils.toArabicDigits(ayahId);
                            this.ayahNumberView.setText(getString(R.string.reference_ayah, ayahId));
                        }

                        if (hezb != null && !hezb.trim().isEmpty()) {
                            hezb = AppUtils.toArabicDigits(hezb);
                            this.hezbView.setText(getString(R.string.reference_hezb, hezb));
                        }

                        if (joza != null && !joza.trim().isEmpty()) {
                            joza = AppUtils.toArabicDigits(joza);
                            this.jozaView.setText(getString(R.string.reference_joza, joza));
                        }
                    }

                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Verse text lookup: it runs only when both quranDatabase and versesDatabase exist,
        // although the query itself reads versesDatabase alone.
        if (this.chapter != null && !this.chapter.trim().isEmpty()
                && this.verse != null && !this.verse.trim().isEmpty()) {
            if (this.quranDatabase != null) {
                this.quranDatabase.openDatabase();

                if (this.versesDatabase != null) {
                    this.versesDatabase.openDatabase();

                    String queryString = "SELECT `text` FROM `verses` WHERE `sura` = ? AND `ayah` = ? LIMIT 1";

                    Cursor cursor = this.versesDatabase.db.rawQuery(queryString,
                            new String[] { this.chapter, this.verse });

                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String verseText = "";

                            if (cursor.getColumnCount() > 0) {
                                verseText = cursor.getString(0);
                            }

                            // Non-blank text goes through AppUtils.unescapeQuotes and is then
                            // wrapped in a SpannableStringBuilder, so that applyHighlightSpans can
                            // add spans before the text is shown.
                            if (verseText != null && !verseText.trim().isEmpty()) {
                                verseText = AppUtils.unescapeQuotes(verseText);

                                SpannableStringBuilder spannable = new SpannableStringBuilder(verseText);

                                AppUtils.applyHighlightSpans(spannable, this.activity);

                                this.verseView.setText(spannable);
                            }
                        }

                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        // Tafsir lookup: the catalog id is the saved preference, or default_catalog when none has
        // been saved. loadTranslationInfo resolves it against tafsirDatabase and returns a text
        // and a fallback.
        if (this.chapter != null && !this.chapter.trim().isEmpty()
                && this.verse != null && !this.verse.trim().isEmpty()) {
            if (this.tafsirDatabase != null) {
                this.tafsirDatabase.openDatabase();

                String defaultTafsir = this.activity.getString(R.string.default_catalog);
                String translation = this.preferences.getString(activity.getString(R.string.catalog), defaultTafsir);

                TranslationInfo translationInfo = AppUtils.loadTranslationInfo(this.activity, tafsirDatabase, translation);

                String text = translationInfo.text;
                String fallback = translationInfo.fallback;

                // The trimmed text is shown when it is non-blank, otherwise the trimmed fallback.
                // When both are blank, tafsirView keeps its layout text.
                if (!text.trim().isEmpty()) {
                    this.tafsirView.setText(text.trim());
                } else if (!fallback.trim().isEmpty()) {
                    this.tafsirView.setText(fallback.trim());
                }
            }
        }

        return rootView;
    }

    /**
     * Runs after super.onStart() on every call and widens the window to full width, with height
     * fitting the content. It is skipped when no dialog or window exists.
     */
    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }
}
