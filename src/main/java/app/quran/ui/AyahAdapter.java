/*
 * Binds each row of a list of string-keyed HashMaps to one verse row: it applies font sizes and
 * the chosen text style from preferences, shows a translation with a fallback language, and shows
 * tafseer in one of three forms (a tappable verse reference, a reference looked up by numeric id,
 * or formatted text with a language-labelled button). Bookmark state for the row is read from the
 * bookmark database on every bind. Each new view holder also recreates the three bottom-sheet
 * dialogs held in shared fields, so those fields always point at the most recently built set.
 * selectedPosition is the shared highlight state: setSelectedPosition rebinds the old and new
 * rows, and scrollToPosition either scrolls toward a row or, when it is already at the top,
 * selects it. Row buttons get listener objects built from this adapter and the row's values on
 * each bind.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppUtils;

import callbacks.ViewPostTask;

/**
 * onBindViewHolder reads prefs, activity, items and translationDb without null checks, so they
 * must be set before the first row is bound; only bookmarkDb and quranDb are tested for null.
 */
public final class AyahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element is a HashMap whose String values are read by key ("soraid", "ayaid", "text",
     * "uthmanitext", "tafseer" and others); a missing key yields null.
     */
    public ArrayList items;
    public LayoutInflater inflater;
    public DatabaseHelper translationDb;
    public DatabaseHelper bookmarkDb;
    /**
     * Created on the first scroll that needs it in scrollToPosition, then reused with a new target
     * each time.
     */
    public SmoothScroller scroller;
    public SoraActivity activity;
    public DatabaseHelper quranDb;
    public SharedPreferences prefs;
    /**
     * Adapter position of the highlighted row; as an int field it starts at 0, so row 0 is
     * highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;
    /**
     * The three dialogs and their views are replaced on each onCreateViewHolder call, so only the
     * latest instances are reachable through these fields.
     */
    public BottomSheetDialog noteDialog;
    public BottomSheetDialog tafseerDialog;
    public BottomSheetDialog translationDialog;
    public View noteDialogView;
    public View tafseerDialogView;
    public View translationDialogView;
    public RecyclerView recyclerView;

    @Override
    public final int getItemCount() {
        // items must be non-null here, unlike in getItemId().
        return this.items.size();
    }

    /**
     * Returns 0 when the list, the row or its "ayaid" is null; otherwise it parses the id, so
     * "ayaid" = "7" gives 7L and a value that is not digits throws NumberFormatException.
     */
    @Override
    public final long getItemId(int position) {
        if (this.items == null || this.items.get(position) == null || ((HashMap) this.items.get(position)).get("ayaid") == null) {
            return 0L;
        } else {
            return Long.parseLong((String) ((HashMap) this.items.get(position)).get("ayaid"));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AyahItemViewHolder ayahHolder = (AyahItemViewHolder) viewHolder;

        SharedPreferences sharedPreferences = this.prefs;
        SoraActivity activity = this.activity;

        DatabaseHelper bookmarks = this.bookmarkDb;
        // The database is opened here so the bookmark query near the end of this method can run;
        // if bookmarkDb is null, that query throws inside its try block and the exception is
        // reported.
        if (bookmarks != null) bookmarks.openDatabase();

        int selectedBackground = R.drawable.ayah_selected_background;

        // add (highlight) the row background.
        if (ayahHolder.highlightLayout != null) {
            // The else branch is needed: without clearing the background, a recycled holder would
            // keep the highlight of a previously selected row.
            if (position == this.selectedPosition) {
                // add background to the row
                ayahHolder.highlightLayout.setBackgroundResource(selectedBackground);
            } else {
                // remove background (if any) from the row
                ayahHolder.highlightLayout.setBackground(null);
            }
        }

        // Retrieve the font sizes from the preferences
        try {
            // Default sizes are stored as string resources and parsed; a non-numeric value throws
            // NumberFormatException, which the catch below reports, leaving the holder's previous
            // text sizes in place.
            String defaultFontSizeStr = activity.getString(R.string.arabic_size_default);
            String tafseerFontSizeStr = activity.getString(R.string.tafseer_size_default);

            int defaultFontSize = Integer.parseInt(defaultFontSizeStr);
            int tafseerFontSize = Integer.parseInt(tafseerFontSizeStr);

            // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value;
            // that is also caught below.
            int ayahTextSize = sharedPreferences.getInt(activity.getString(R.string.pref_fontsize_ayah_key), defaultFontSize);
            int tafseerTextSize = sharedPreferences.getInt(activity.getString(R.string.pref_tafseer_size_key), tafseerFontSize);

            // TextView.setTextSize with a plain number uses scaled pixels (sp), so a stored 22 is
            // shown as 22sp.
            ayahHolder.ayahText.setTextSize(ayahTextSize);
            ayahHolder.tafseerText.setTextSize(tafseerTextSize);

        } catch (Exception e) {
            AppUtils.reportException(e, false);
        }

        // Retrieve the Quran text mode, which can be either Othmani or Indopak.
        String quranTextMode = sharedPreferences.getString(activity.getString(R.string.pref_quran_text_key), activity.getString(R.string.pref_quran_text_othmani));
        // A stored empty string falls back to the othmani value, so the comparison before choosing
        // the verse text picks the uthmani column.
        if (quranTextMode.isEmpty())
            quranTextMode = activity.getString(R.string.pref_quran_text_othmani);

        // retrieves aya info from the row
        String soraId = (String) ((HashMap) this.items.get(position)).get("soraid");
        String SoraTitle = (String) ((HashMap) this.items.get(position)).get("soraname");
        String SoraTitleEn = (String) ((HashMap) this.items.get(position)).get("soraname_en");
        String ayahId = (String) ((HashMap) this.items.get(position)).get("ayaid");
        String ayahIndopakText = (String) ((HashMap) this.items.get(position)).get("text");
        String ayahOthmaniText = (String) ((HashMap) this.items.get(position)).get("uthmanitext");
        String ayahTafseerText = (String) ((HashMap) this.items.get(position)).get("tafseer");
        String juz = (String) ((HashMap) this.items.get(position)).get("joza");
        String hizb = (String) ((HashMap) this.items.get(position)).get("hezb");
        String rubPart = (String) ((HashMap) this.items.get(position)).get("quarter");

        String defaultTranslation = activity.getString(R.string.default_translation);

        String translationLang = sharedPreferences.getString(activity.getString(R.string.pref_translation_lang_key), activity.getString(R.string.pref_translation_lang_default));
        // Both translations are loaded on every bind: the one for the user's language and the one
        // for the default language, which serves as the fallback below.
        TranslationInfo layTranslationInfo = AppUtils.loadTranslation(activity, this.translationDb, translationLang);

        TranslationInfo enTranslationInfo = AppUtils.loadTranslation(activity, this.translationDb, activity.getString(R.string.pref_translation_lang_default));
        String enTranslationText = enTranslationInfo.text;
        // Both text fields are trimmed below, so loadTranslation must return non-null text for
        // both languages.
        String layTranslationText = layTranslationInfo.text;

        // Populate the translationText in viewHolder
        if (!layTranslationText.trim().isEmpty()) {
            ayahHolder.translationText.setText(layTranslationText.trim());
            ayahHolder.translationLayout.setVisibility(View.VISIBLE);
        } else if (!enTranslationText.trim().isEmpty()) {
            ayahHolder.translationText.setText(enTranslationText.trim());
            ayahHolder.translationLayout.setVisibility(View.VISIBLE);
        } else {
            ayahHolder.translationText.setText(activity.getString(R.string.missing_translation));
            ayahHolder.translationLayout.setVisibility(View.GONE);
        }

        // get place value from the row
        String place = (String) ((HashMap) this.items.get(position)).get("place");

        // show/hide bysm logo
        if (soraId != null && Integer.parseInt(soraId) > 1 && Integer.parseInt(soraId) != 9 && ayahId != null && Integer.parseInt(ayahId) == 1) {
            // show the bysm logo
            ayahHolder.sajdaLayout.setVisibility(View.VISIBLE);
        } else {
            ayahHolder.sajdaLayout.setVisibility(View.GONE);
        }

        // Indopak text is the default and is replaced only when the mode string equals the othmani
        // preference value.
        String ayahText = ayahIndopakText;
        // uthmani text is selected?
        if (quranTextMode.equals(activity.getString(R.string.pref_quran_text_othmani))) {
            ayahText = ayahOthmaniText;
        }

        // Convert HTML tags to styled text
        ayahHolder.ayahText.setText(Html.fromHtml(ayahText));

        // show/hide ayah number
        if (ayahId != null && Integer.parseInt(ayahId) < 1) {
            // hide row ayah number (bottom part)
            ayahHolder.ayaLayout.setVisibility(View.GONE);
        } else {
            ayahHolder.ayaLayout.setVisibility(View.VISIBLE);
        }
        // Convert ayah number to Arabic numbers
        String convertedAyahNumber = AppUtils.toArabicDigits(ayahId);

        ayahHolder.ayahNumberText.setText(convertedAyahNumber);

        // check if tafseer text is empty or null
        if (ayahTafseerText == null || ayahTafseerText.isEmpty()) {
            ayahHolder.tafseerLayout.setVisibility(View.GONE);
            ayahHolder.tafseerButton.setVisibility(View.GONE);
            ayahHolder.divider.setVisibility(View.GONE);
        } else {

            ayahHolder.tafseerLayout.setVisibility(View.VISIBLE);

            // Get Tafseer language from variable defined earlier
            String tafseerLang = layTranslationInfo.language;

            // tafseer text refers to an ayah number
            if (tafseerLang.equals("ar") && AppUtils.findAyahNumber(ayahTafseerText) != null) {

                ayahHolder.tafseerButton.setVisibility(View.GONE);
                ayahHolder.divider.setVisibility(View.GONE);

                String tafseerWithAyat = AppUtils.findAyahNumber(ayahTafseerText.trim());
                if (tafseerWithAyat != null) {

                    // Get the location of the Aya
                    int index = Integer.parseInt(tafseerWithAyat) - 1;

                    String ayaNum = tafseerWithAyat.trim();
                    String ayaNumConverted = AppUtils.toArabicDigits(ayaNum);
                    String ayaInfo = activity.getString(R.string.tafseer_aya_info, ayaNumConverted);
                    SpannableStringBuilder repWithLinks = linkifyAyahRef(ayahHolder, ayaInfo, index);

                    ayahHolder.tafseerText.setText(repWithLinks);
                    // LinkMovementMethod is what routes taps on the TextView to the clickable span
                    // appended by linkifyAyahRef; without it the link text is inert.
                    ayahHolder.tafseerText.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    CharSequence localizedTafseerText = AppUtils.formatTafseer(ayahTafseerText);
                    ayahHolder.tafseerText.setText(localizedTafseerText);
                }

            } else {

                // if the tafseer text contains only digits, get the aya id from database
                boolean isOnlyDigits = false;
                // Second form applies only to Arabic: the whole untrimmed tafseer must be digits,
                // so "123" qualifies while "12 " or "12a" do not.
                if (tafseerLang.equals("ar")) {
                    isOnlyDigits = true;
                    for (int i = 0; i < ayahTafseerText.length(); i++) {
                        if (!Character.isDigit(ayahTafseerText.charAt(i))) {
                            isOnlyDigits = false;
                            break;
                        }
                    }
                }

                if (isOnlyDigits) {
                    ayahHolder.tafseerButton.setVisibility(View.GONE);
                    ayahHolder.divider.setVisibility(View.GONE);

                    // Retrieve the first matched aya id from the database containing the tafseer numbers
                    String ayaIdWithDigits = findAyaId(ayahTafseerText.trim());
                    if (!ayaIdWithDigits.isEmpty()) {

                        // Get the location of the Aya
                        int index = Integer.parseInt(ayaIdWithDigits) - 1;

                        String ayaInfo = activity.getString(R.string.tafseer_aya_info, AppUtils.toArabicDigits(ayaIdWithDigits.trim()));
                        SpannableStringBuilder repWithLinks = linkifyAyahRef(ayahHolder, ayaInfo, index);

                        ayahHolder.tafseerText.setText(repWithLinks);
                        ayahHolder.tafseerText.setMovementMethod(LinkMovementMethod.getInstance());

                    } else {
                        CharSequence tafseerWithAyat = AppUtils.formatTafseer(ayahTafseerText);
                        ayahHolder.tafseerText.setText(tafseerWithAyat);
                    }
                } else {

                    // The button label string doubles as the language name for any code not listed
                    // in the switch.
                    String tafseerLangName = activity.getString(R.string.btn_translate_info);

                    switch (tafseerLang) {
                        case "am":
                            tafseerLangName = activity.getString(R.string.am_long);
                            break;
                        case "ar":
                            tafseerLangName = activity.getString(R.string.ar_long);
                            break;
                        case "az":
                            tafseerLangName = activity.getString(R.string.az_long);
                            break;
                        case "bn":
                            tafseerLangName = activity.getString(R.string.bn_long);
                            break;
                        case "bs":
                            tafseerLangName = activity.getString(R.string.bs_long);
                            break;
                        case "de":
                            tafseerLangName = activity.getString(R.string.de_long);
                            break;
                        case "en":
                            tafseerLangName = activity.getString(R.string.en_long);
                            break;
                        case "es":
                            tafseerLangName = activity.getString(R.string.es_long);
                            break;
                        case "fa":
                            tafseerLangName = activity.getString(R.string.fa_long);
                            break;
                        case "fr":
                            tafseerLangName = activity.getString(R.string.fr_long);
                            break;
                        case "hi":
                            tafseerLangName = activity.getString(R.string.hi_long);
                            break;
                        case "id":
                            tafseerLangName = activity.getString(R.string.id_long);
                            break;
                        case "it":
                            tafseerLangName = activity.getString(R.string.it_long);
                            break;
                        case "ja":
                            tafseerLangName = activity.getString(R.string.ja_long);
                            break;
                        case "ml":
                            tafseerLangName = activity.getString(R.string.ml_long);
                            break;
                        case "ms":
                            tafseerLangName = activity.getString(R.string.ms_long);
                            break;
                        case "nl":
                            tafseerLangName = activity.getString(R.string.nl_long);
                            break;
                        case "om":
                            tafseerLangName = activity.getString(R.string.om_long);
                            break;
                        case "pt":
                            tafseerLangName = activity.getString(R.string.pt_long);
                            break;
                        case "ru":
                            tafseerLangName = activity.getString(R.string.ru_long);
                            break;
                        case "so":
                            tafseerLangName = activity.getString(R.string.so_long);
                            break;
                        case "sq":
                            tafseerLangName = activity.getString(R.string.sq_long);
                            break;
                        case "ta":
                            tafseerLangName = activity.getString(R.string.ta_long);
                            break;
                        case "th":
                            tafseerLangName = activity.getString(R.string.th_long);
                            break;
                        case "tl":
                            tafseerLangName = activity.getString(R.string.tl_long);
                            break;
                        case "tr":
                            tafseerLangName = activity.getString(R.string.tr_long);
                            break;
                        case "ur":
                            tafseerLangName = activity.getString(R.string.ur_long);
                            break;
                        case "sv":
                            tafseerLangName = activity.getString(R.string.sv_long);
                            break;
                        case "tg":
                            tafseerLangName = activity.getString(R.string.tg_long);
                            break;
                        case "uz":
                            tafseerLangName = activity.getString(R.string.uz_long);
                            break;
                        case "vn":
                            tafseerLangName = activity.getString(R.string.vn_long);
                            break;
                        case "kr":
                            tafseerLangName = activity.getString(R.string.kr_long);
                            break;
                        case "ha":
                            tafseerLangName = activity.getString(R.string.ha_long);
                            break;
                        case "ku":
                            tafseerLangName = activity.getString(R.string.ku_long);
                            break;
                        case "sw":
                            tafseerLangName = activity.getString(R.string.sw_long);
                            break;
                        case "yo":
                            tafseerLangName = activity.getString(R.string.yo_long);
                            break;
                        case "zh":
                            tafseerLangName = activity.getString(R.string.zh_long);
                            break;
                        case "ug":
                            tafseerLangName = activity.getString(R.string.ug_long);
                            break;
                        case "ps":
                            tafseerLangName = activity.getString(R.string.ps_long);
                            break;
                        case "kk":
                            tafseerLangName = activity.getString(R.string.kk_long);
                            break;
                        case "dv":
                            tafseerLangName = activity.getString(R.string.dv_long);
                            break;
                    }

                    String btnLabel = activity.getString(R.string.btn_translate_info);
                    // Arabic tafseer keeps the bare label; any other language appends its long
                    // name, so "fr" gives the label, " | ", then the fr_long string.
                    if (!tafseerLang.equals("ar"))
                        btnLabel = btnLabel + " | " + tafseerLangName;

                    ayahHolder.tafseerButton.setText(btnLabel);

                    // Arabic tafseer text gets extra formatting
                    SpannableStringBuilder tafseerWithAyat = new SpannableStringBuilder(AppUtils.formatTafseer(ayahTafseerText));

                    if (tafseerLang.equals("ar")) {
                        AppUtils.applyArabicStyle(tafseerWithAyat, activity);
                    }

                    ayahHolder.tafseerText.setText(tafseerWithAyat);

                    // post queues the task on the view's message queue, so it runs after this bind
                    // has returned and the new text has been set.
                    ayahHolder.tafseerText.post(new ViewPostTask(11, ayahHolder));

                    // Only this third form assigns a click listener to the tafseer button; the
                    // other forms hide the button instead.
                    ayahHolder.tafseerButton.setOnClickListener(new BookmarkClickListener(this, soraId, ayahText, ayahId, 0));
                }
            }
        }

        // check if the aya is bookmarked, then highlight the bookmark icon
        try {
            // The query is parameterised with the row's sora and ayah ids, and LIMIT 1 suffices
            // because only the presence of a row matters.
            String qry = "SELECT * FROM ayahs_bookmarks WHERE soraid = ? AND ayaid = ? LIMIT 1";
            Cursor cursorBookmarkRow = bookmarks.db.rawQuery(qry, new String[]{soraId, ayahId});
            // Both branches set the icon, tint, content description and tooltip so a recycled
            // holder never shows another row's bookmark state.
            if (cursorBookmarkRow != null && cursorBookmarkRow.getCount() > 0) {
                // if aya id is bookmarked, change the bookmark icon
                cursorBookmarkRow.moveToFirst();
                ayahHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                ayahHolder.bookmarkButton.setColorFilter(activity.getResources().getColor(R.color.colorBookmarkActive));
                ayahHolder.bookmarkButton.setContentDescription(activity.getString(R.string.bookmark_tooltip_remove));
                // add tooltip hint text to the bookmark icon on API 26 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ayahHolder.bookmarkButton.setTooltipText(activity.getString(R.string.bookmark_tooltip_remove));
                }
                cursorBookmarkRow.close();
            } else {
                // The cursor is closed on both branches, including a non-null cursor with zero
                // rows.
                if (cursorBookmarkRow != null) cursorBookmarkRow.close();
                // set default icon
                ayahHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_outline);
                ayahHolder.bookmarkButton.setColorFilter(activity.getResources().getColor(R.color.colorChecked));
                ayahHolder.bookmarkButton.setContentDescription(activity.getString(R.string.bookmark_tooltip_add));
                // add tooltip hint text to the bookmark icon on API 26 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ayahHolder.bookmarkButton.setTooltipText(activity.getString(R.string.bookmark_tooltip_add));
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e, false);
        }

        // Listeners are built on each bind so they capture this row's values instead of those of
        // the row the holder last displayed.
        ayahHolder.copyButton.setOnClickListener(new MenuClickListener(this, ayahId, SoraTitle, ayahOthmaniText, ayahIndopakText, ayahTafseerText, layTranslationInfo, enTranslationInfo, 1));
        ayahHolder.shareButton.setOnClickListener(new DetailsClickListener(this, ayahId, SoraTitle, ayahOthmaniText, ayahIndopakText, ayahTafseerText, layTranslationInfo, enTranslationInfo, position, ayahText, SoraTitleEn, soraId));
        ayahHolder.noteButton.setOnClickListener(new AyaActionListener(this, ayahId, 0));
        ayahHolder.audioButton.setOnClickListener(new ClickActionListener(this, ayahId, soraId, 0));
        // Unlike the other listeners, this one receives the holder itself rather than the row's
        // ids.
        ayahHolder.bookmarkButton.setOnClickListener(new AyaActionListener(this, ayahHolder, 1));
        ayahHolder.infoLayout.setOnClickListener(new MenuClickListener(this, ayahId, SoraTitle, soraId, place, juz, hizb, rubPart, 2));

        // dismiss button of the note dialog
        Button dismiss = noteDialogView.findViewById(R.id.btn_dismiss);
        if (dismiss != null) {

            // noteDialogView is assigned in onCreateViewHolder(), which runs before any bind of
            // its holder. The listener is set again on every bind.
            dismiss
                    .setOnClickListener(new DismissClickListener(this, 2));
        }
    }

    /**
     * Inflates one row and, as a side effect, builds three new bottom-sheet dialogs and their
     * content views, replacing those kept in the adapter's fields; the row's child views are then
     * looked up once and cached on the holder so binding does not search the tree again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.layout_ayah_item, viewGroup, false);
        //--------------------------------------------------------------
        this.tafseerDialog = new BottomSheetDialog(this.activity);
        this.tafseerDialogView = LayoutInflater.from(this.activity).inflate(R.layout.tafseer_popup_view_layout, null);
        this.tafseerDialog.setContentView(this.tafseerDialogView);

        this.translationDialog = new BottomSheetDialog(this.activity);
        this.translationDialogView = LayoutInflater.from(this.activity).inflate(R.layout.ayah_translation_popup_view_layout, null);
        this.translationDialog.setContentView(this.translationDialogView);

        this.noteDialog = new BottomSheetDialog(this.activity);
        this.noteDialogView = LayoutInflater.from(this.activity).inflate(R.layout.note_popup_view_layout, null);
        this.noteDialog.setContentView(this.noteDialogView);
        //--------------------------------------------------------------

        // according to layout_ayah_item.xml
        AyahItemViewHolder viewHolder = new AyahItemViewHolder(view);
        // This highlights the selected row
        viewHolder.highlightLayout = (LinearLayout) view.findViewById(R.id.highlightLayout);
        // Arabic text
        viewHolder.ayahText = (TextView) view.findViewById(R.id.textAyah);
        // Tafseer text
        viewHolder.tafseerText = (TextView) view.findViewById(R.id.tafseerText);
        viewHolder.tafseerLayout = (LinearLayout) view.findViewById(R.id.tafseerLayout);
        // bottom row text
        viewHolder.ayahNumberText = (TextView) view.findViewById(R.id.textAyahNumber);
        LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.footer);
        // bookmark icon
        viewHolder.bookmarkButton = (ImageButton) view.findViewById(R.id.bookmark);
        // share icon
        viewHolder.shareButton = (ImageButton) view.findViewById(R.id.share);
        // copy icon
        viewHolder.copyButton = (ImageButton) view.findViewById(R.id.copy);
        // the ayah number bottom row
        viewHolder.ayaLayout = (RelativeLayout) view.findViewById(R.id.ayaLayout);
        // note icon
        viewHolder.noteButton = (ImageButton) view.findViewById(R.id.note);
        // audio icon
        viewHolder.audioButton = (ImageButton) view.findViewById(R.id.audio);
        // sajda text
        viewHolder.sajdaLayout = (LinearLayout) view.findViewById(R.id.sajdaLayout);
        // sajda icon
        ImageView sajdaIcon = (ImageView) view.findViewById(R.id.sajdaIcon);
        // the info row
        viewHolder.infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
        // translation text view
        viewHolder.translationText = (TextView) view.findViewById(R.id.translationText);
        viewHolder.translationLayout = (LinearLayout) view.findViewById(R.id.translationLayout);
        viewHolder.tafseerButton = (Button) view.findViewById(R.id.showTafseerBtn);
        // Kept as a plain View because bind only toggles its visibility.
        viewHolder.divider = view.findViewById(R.id.divider1);

        return viewHolder;
    }

//------------------------------------------------

    public final String findAyaId(String ayahIdWithDigits) {
        // Blank input returns "" without touching the database; "" is also the result when quranDb
        // is null, nothing matches or the query throws.
        if (ayahIdWithDigits.trim().isEmpty()) return "";
        String ayahId = "";
        if (quranDb != null) {
            quranDb.openDatabase();

            try {
                // Maps the aya table's row `id` to its `ayaid`, so input "123" returns the ayaid
                // stored in the row whose id is 123.
                String qry = "SELECT `ayaid` FROM `aya` WHERE `id` = ? LIMIT 1";

                Cursor cursor2 = quranDb.db.rawQuery(qry, new String[]{ayahIdWithDigits});

                if (cursor2 != null && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();

                    if (cursor2.getColumnCount() > 0) {
                        ayahId = cursor2.getString(0);
                    }
                }
                // Closes the cursor whether or not a row was found.
                if (cursor2 != null) cursor2.close();
            } catch (Exception e) {
                AppUtils.reportException(e, false);
            }

        }

        return ayahId;
    }

    /**
     * If the target row is already laid out flush with the top padding, it is only selected;
     * otherwise the list scrolls, smoothly when the target is within 3 rows of the first visible
     * row and by an instant jump beyond that. With the first visible row at 10, a target of 12
     * (difference 2) scrolls smoothly and a target of 20 (difference 10) jumps.
     */
    public final void scrollToPosition(int position, RecyclerView recyclerView) {
        AyahAdapter adapter = (AyahAdapter) recyclerView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null && adapter != null) {
            View view = layoutManager.findViewByPosition(position);

            // findViewByPosition returns null for a row that is not laid out, which is treated as
            // needing a scroll.
            if (view == null || view.getTop() != recyclerView.getPaddingTop()) {
                int difference = Math.abs(position - layoutManager.findFirstVisibleItemPosition());
                if (this.scroller == null) {
                    this.scroller = new SmoothScroller(recyclerView.getContext(), 0);
                }

                // The target must be set on the SmoothScroller before startSmoothScroll is called;
                // it is set even on the jump path, where the scroller is not started.
                this.scroller.setTargetPosition(position);
                if (difference <= 3) {
                    layoutManager.startSmoothScroll(this.scroller);
                } else {
                    layoutManager.scrollToPosition(position);
                }
            } else {
                adapter.setSelectedPosition(position);
            }

        }
    }

    /**
     * Returns the given text followed by the localized link label, with one clickable span
     * covering only that label; given text "A" and label "B", the result is "AB" with the span on
     * "B". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    public final SpannableStringBuilder linkifyAyahRef(AyahItemViewHolder ayahHolder, String updatedTafseer, int index) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(updatedTafseer);

        String viewAyaLangRef = activity.getString(R.string.tafseer_aya_link);
        SpannableString clickableSpan = new SpannableString(viewAyaLangRef);
        clickableSpan.setSpan(new AyaClickSpan(this, ayahHolder, index), 0, clickableSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.append(clickableSpan);
        return spannable;
    }

    public final void setSelectedPosition(int position) {
        // Reselecting the current row returns early, so no rebind happens.
        if (position == this.selectedPosition) {
            return;
        }
        int oldPos = this.selectedPosition;
        this.selectedPosition = position;
        // Both rows are notified so the old one loses its highlight and the new one gains it when
        // onBindViewHolder next runs.
        notifyItemChanged(oldPos);      // refresh old row
        notifyItemChanged(this.selectedPosition); // refresh new row
    }
}
