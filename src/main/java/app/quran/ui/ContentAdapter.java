/*
 * Binds RecyclerView rows for five screens from lists of string-keyed HashMaps, choosing the
 * screen by the viewType fixed in the constructor: 0 bookmarks, 1 reading history, 2 quarter
 * index, 3 sora list, and any other value the downloadable translations. onCreateViewHolder
 * inflates that mode's layout. onBindViewHolder reads that mode's keys from items, formats them
 * with string resources and AppUtils.toArabicDigits, and wires click listeners that receive this
 * adapter. The public fields items, context, inflater and preferences are shared by every path and
 * must be set before the adapter is attached.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.TranslationsActivity;

import app.log.AppUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime, and every switch in this class branches on it rather than
     * on per-position item types, so all rows of one adapter share one layout.
     */
    public final int viewType;
    /**
     * Holds HashMap rows whose keys differ by mode; getItemCount reads its size directly, so it
     * must be set before the RecyclerView asks for a count.
     */
    public ArrayList items;
    /**
     * Cast on use to BookmarksActivity in mode 0, AppCompatActivity in modes 1 and 3, and
     * TranslationsActivity in the default mode; mode 2 uses it as a plain Context, so it must be
     * an instance of whatever the current mode casts it to.
     */
    public Context context;
    /**
     * Cast to LayoutInflater in modes 0 to 3; the translation mode ignores it and builds an
     * inflater from context instead.
     */
    public Object inflater;
    /**
     * Holds a SharedPreferences in bookmark mode and a DatabaseHelper in the translation mode,
     * where it is handed to AppUtils.loadTranslationInfo.
     */
    public Object preferences;

    /**
     * Sets only the mode; the other public fields stay null until the caller fills them.
     */
    public ContentAdapter(
        int i
    ) {
        this.viewType = i;
    }

    /**
     * Each case casts the holder to the class built by the matching case of onCreateViewHolder, so
     * the two switches must keep the same case values.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                AyahViewHolder holderTyped = (AyahViewHolder) holder;
                ArrayList itemsList = this.items;

                // Bookmark rows read keys prefixed with bookmark_, and every value is cast to
                // String, so the stored maps must hold text for each of these keys.
                String bookmarkId = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_id");
                String soraName = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_soraname");
                String soraId = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_soraid");
                String ayaId = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_ayaid");
                String ayaNumber = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_ayaid");
                String ayaText = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_aya_text");
                String ayaUthmaniText = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_aya_uthmanitext");
                String ayaJoza = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_aya_joza");
                String ayaHezb = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_aya_hezb");
                String createdAt = (String) ((HashMap) itemsList.get(position))
                    .get("bookmark_created_at");

                // Blank texts are kept as they are; only non-blank ones are shortened with
                // AppUtils.truncateToWords before display.
                if (ayaText != null && !ayaText.trim().isEmpty()) {
                    ayaText = AppUtils.truncateToWords(ayaText);
                }
                if (ayaUthmaniText != null && !ayaUthmaniText.trim().isEmpty()) {
                    ayaUthmaniText = AppUtils.truncateToWords(ayaUthmaniText);
                }
                // A missing, blank or below-one juz value becomes "0", so the juz label always
                // receives a number; for example "-2" is shown as juz 0.
                if (ayaJoza == null || ayaJoza.trim().isEmpty() || Integer.parseInt(ayaJoza) < 1) {
                    ayaJoza = "0";
                }

                // Stored timestamps use yyyy-MM-dd HH:mm:ss in the English locale and are
                // rewritten as day, month name and 12-hour time in the Arabic locale, with minutes
                // unpadded, so 14:07 is written with hour 2 and minute 7. If parsing fails, the
                // raw string is kept and the error is reported.
                if (createdAt != null && !createdAt.trim().isEmpty()) {
                    try {
                        Date dateFrom = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"))).parse(createdAt);
                        DateFormat df = new SimpleDateFormat("d MMMM, h:m a", new Locale("ar"));
                        if (dateFrom != null) {
                            createdAt = df.format(dateFrom);
                        }
                    } catch (ParseException e) {
                        AppUtils.reportError(e, false);
                    }
                }

                // The sora label wraps the name in a format string, and the aya label converts the
                // id to Arabic digits before formatting.
                String soraNumber = ((BookmarksActivity) this.context).getString(R.string.sora_name_format, soraName);
                String ayaPlace = ((BookmarksActivity) this.context)
                    .getString(R.string.aya_number_format, AppUtils.toArabicDigits(ayaId));
                String defaultTextView = ((BookmarksActivity) this.context).getString(R.string.bookmark_row_text_uthmani);
                // The row shows Uthmani or plain text according to a preference whose key and
                // default are both string resources. An empty stored value counts as the default,
                // and any value other than the Uthmani string selects the plain text.
                String ayahTextView = ((SharedPreferences) this.preferences)
                  .getString(
                      ((BookmarksActivity) this.context).getString(R.string.bookmark_row_text_mode_key),
                      defaultTextView
                  );
                if (ayahTextView.isEmpty()) {
                    ayahTextView = defaultTextView;
                }
                if (ayahTextView.equals(((BookmarksActivity) this.context).getString(R.string.bookmark_row_text_uthmani))) {
                    holderTyped.titleView.setText(ayaUthmaniText);
                } else {
                    holderTyped.titleView.setText(ayaText);
                }
                // The juz and hezb numbers go through their label formats after conversion to
                // Arabic digits; the juz value is the normalised one from above.
                holderTyped.textView.setText(
                    ((BookmarksActivity) this.context).getString(
                        R.string.bookmark_row_juz,
                        AppUtils.toArabicDigits(ayaJoza)
                    )
                );
                holderTyped
                    .descriptionView
                    .setText(
                        ((BookmarksActivity) this.context).getString(
                            R.string.bookmark_row_hezb,
                            AppUtils.toArabicDigits(ayaHezb)
                        )
                    );

                holderTyped.referenceView.setText(soraNumber);
                holderTyped.countView.setText(ayaPlace);
                holderTyped.shareView.setText(createdAt);

                // A tap on the row passes the sora id and aya number to ClickActionListener in
                // mode 1.
                ClickActionListener clickAction = new ClickActionListener(this, soraId, ayaNumber, 1);
                holderTyped.itemView.setOnClickListener(clickAction);

                String ayaPlaceDots =  AppUtils.toArabicDigits(ayaNumber);
                AppUtils.toArabicDigits(ayaJoza);
                // The action button's listener gets the Arabic-digit aya number and the formatted
                // sora label along with the raw ids.
                CopyOrDeleteBookmarkListener remAction = new CopyOrDeleteBookmarkListener(
                    this, ayaPlaceDots, soraNumber, soraId, ayaNumber, 1
                );
                holderTyped.actionButton.setOnClickListener(remAction);
                break;
            }
            case 1: {
                HistoryViewHolder holderTyped = (HistoryViewHolder) holder;
                ArrayList itemsList = this.items;

                // A null entry binds nothing for that position.
                if (itemsList.get(position) != null) {
                    String id = (String) ((HashMap) itemsList.get(position))
                        .get("id");
                    String soraNumber = (String) ((HashMap) itemsList.get(position))
                        .get("sora_number");
                    String soraName = (String) ((HashMap) itemsList.get(position))
                        .get("sora_name");
                    String ayaNumber = (String) ((HashMap) itemsList.get(position))
                        .get("aya_number");
                    String createdAt = (String) ((HashMap) itemsList.get(position))
                        .get("created_at");
                        
                    // Uses the same timestamp conversion as bookmark mode; on failure the raw text
                    // is shown.
                    if (createdAt != null && !createdAt.trim().isEmpty()) {
                        try {
                            Date dateFrom = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"))).parse(createdAt);
                            DateFormat df = new SimpleDateFormat("d MMMM, h:m a", new Locale("ar"));
                            if (dateFrom != null) {
                                createdAt = df.format(dateFrom);
                            }
                        } catch (ParseException e) {
                            AppUtils.reportError(e, false);
                        }
                    }

                    holderTyped
                        .soraNumberView
                        .setText(
                            ((AppCompatActivity) this.context).getString(
                                R.string.sora_name_format,
                                soraName
                            )
                        );

                    String ayaPlace = (
                        ((AppCompatActivity) this.context).getString(
                            R.string.aya_number_format,
                            AppUtils.toArabicDigits(ayaNumber)
                        )
                    );

                    holderTyped.ayaNumberView.setText(ayaPlace);
                    holderTyped.createdAtView.setText(createdAt);

                    ImageView clockIcon = holderTyped.iconView;
                    // Only position 0 gets the latest-entry icon and the
                    // translation_installed_tint colour. Every other row sets the ordinary icon
                    // and tint explicitly, so a recycled view does not keep the first row's look.
                    if (position == 0) {
                        clockIcon.setImageDrawable(
                            ((AppCompatActivity) this.context)
                                .getResources()
                                .getDrawable(R.drawable.history_latest_icon)
                        );
                        clockIcon.setColorFilter(
                            ((AppCompatActivity) this.context)
                                .getResources()
                                .getColor(R.color.translation_installed_tint)
                        );
                    } else {
                        clockIcon.setImageDrawable(
                            ((AppCompatActivity) this.context)
                                .getResources()
                                .getDrawable(R.drawable.history_item_icon)
                        );

                        clockIcon.setColorFilter(
                            ((AppCompatActivity) this.context)
                                .getResources()
                                .getColor(R.color.history_item_tint)
                        );
                    }
                }
                break;
            }
            case 2: {
                QuarterViewHolder holderTyped = (QuarterViewHolder) holder;
                ArrayList itemsList = this.items;

                if (itemsList.get(position) != null) {
                    String id = (String) ((HashMap) itemsList.get(position)).get("id");
                    String soraId = (String) ((HashMap) itemsList.get(position)).get("sora_number");
                    String soraName = (String) ((HashMap) itemsList.get(position)).get("sora_name");
                    String ayaNumber = (String) ((HashMap) itemsList.get(position)).get("aya_number");
                    String ayaText = (String) ((HashMap) itemsList.get(position)).get("aya_text");
                    String quarterNumber = (String) ((HashMap) itemsList.get(position)).get("quarter");
                    String hezbNumber = (String) ((HashMap) itemsList.get(position)).get("hezb");
                    String juzaNumber = (String) ((HashMap) itemsList.get(position)).get("joza");
                    // The juz number is converted once here for the label set on hezbView below.
                    String juzaNumberDots =  AppUtils.toArabicDigits(juzaNumber);

                    // This mode calls context without an activity cast, so any Context is enough
                    // here.
                    holderTyped
                        .soraNameView
                        .setText(
                            this.context.getString(
                                R.string.sora_name_format,
                                soraName
                            )
                        );

                    String ayaPlace = this.context.getString(
                        R.string.aya_number_format,
                        AppUtils.toArabicDigits(ayaNumber)
                    );

                    holderTyped.ayaNumberView.setText(ayaPlace);
                    String resultPrefix = this.context.getString(
                        R.string.quarter_text_format, ayaText
                    );
                    holderTyped.textView.setText(resultPrefix);
                    holderTyped.hezbView.setText(
                        this.context.getResources().getString(R.string.quarter_juz_label, juzaNumberDots)
                    );
                    // The juz label is shown on the first quarter of every juz (eight quarters each).
                    if (id != null && (id.equals("1") || (Integer.parseInt(id) % 8) == 1)) {
                        holderTyped.hezbView.setVisibility(View.VISIBLE);
                    } else {
                        holderTyped.hezbView.setVisibility(View.GONE);
                    }

                    // The juz label is clickable and passes this holder to AyaActionListener in
                    // mode 3.
                    holderTyped.hezbView.setOnClickListener(new AyaActionListener(
                        this, holderTyped, 3
                    ));

                    TextView quarterTextView = holderTyped.quarterNumberView;
                    // The hezb number appears only on quarter "1" of each hezb. Other rows clear
                    // the text and hide the view, so a reused row loses the previous number.
                    if (quarterNumber != null && quarterNumber.equals("1")) {
                        quarterTextView.setText(AppUtils.toArabicDigits(hezbNumber));
                        quarterTextView.setVisibility(View.VISIBLE);
                    } else {
                        quarterTextView.setText("");
                        quarterTextView.setVisibility(View.GONE);
                    }

                    if (quarterNumber != null) {
                        int qType = -1;
                        ImageView quarterStar = holderTyped.iconView;
                        // Quarter values "1" to "4" map to types 0 to 3, each with its own
                        // drawable; any other value leaves qType at -1 and the icon as it was.
                        switch (quarterNumber) {
                            case "1":
                                qType = 0;
                                break;
                            case "2":
                                qType = 1;
                                break;
                            case "3":
                                qType = 2;
                                break;
                            case "4":
                                qType = 3;
                                break;
                            default:
                        }
                        if (qType != -1) {
                            switch (qType) {
                                case 0:
                                    quarterStar.setImageDrawable(
                                        this.context.getDrawable(R.drawable.quarter_hizb_start)
                                    );
                                    break;
                                case 1:
                                    quarterStar.setImageDrawable(
                                        this.context.getDrawable(R.drawable.quarter_one_quarter)
                                    );
                                    break;
                                case 2:
                                    quarterStar.setImageDrawable(
                                        this.context.getDrawable(R.drawable.quarter_half)
                                    );
                                    break;
                                case 3:
                                    quarterStar.setImageDrawable(
                                        this.context.getDrawable(R.drawable.quarter_three_quarters)
                                    );
                                    break;
                                default:
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                SoraResultViewHolder holderTyped = (SoraResultViewHolder) holder;
                ArrayList itemsList = this.items;
                HashMap currentSora = (HashMap) itemsList.get(position);

                // Sora rows use their own keys; soraid is the same key getSoraId reads.
                String soraId = (String) currentSora.get("soraid");
                String soraName = (String) currentSora.get("soraname");
                String tashkeelName = (String) currentSora.get("name_tashkeel");
                String englishName = (String) currentSora.get("name_english");
                String soraPlace = (String) currentSora.get("place");
                String ayaCount = (String) currentSora.get("ayatcount");

                String soraAyatWord = ((AppCompatActivity) this.context).getString(R.string.sora_ayat_word_few);
                String soraAyatWordEn = ((AppCompatActivity) this.context).getString(R.string.sora_ayat_word_few_en);

                // Counts above 10 take the _many word pair, while counts up to 10 or a null count
                // keep the _few pair; for example 10 uses few and 11 uses many.
                if (ayaCount != null && Integer.parseInt(ayaCount) > 10) {
                    soraAyatWord = ((AppCompatActivity) this.context).getString(R.string.sora_ayat_word_many);
                    soraAyatWordEn = ((AppCompatActivity) this.context).getString(R.string.sora_ayat_word_many_en);
                }

                String juzaSoraPlace = "";
                String juzaSoraPlaceEn = "";

                // Place code 1 selects the makki strings and 2 the madani strings; any other code
                // leaves both empty.
                if (soraPlace != null) {
                    int soraPlaceId = Integer.parseInt(soraPlace);
                    if (soraPlaceId == 1) {
                        juzaSoraPlace = ((AppCompatActivity) this.context).getString(
                            R.string.sora_place_makki
                        );
                        juzaSoraPlaceEn = ((AppCompatActivity) this.context).getString(
                            R.string.sora_place_makki_en
                        );
                    } else if (soraPlaceId == 2) {
                        juzaSoraPlace = ((AppCompatActivity) this.context).getString(
                            R.string.sora_place_madani
                        );
                        juzaSoraPlaceEn = ((AppCompatActivity) this.context).getString(
                            R.string.sora_place_madani_en
                        );
                    }
                }

                holderTyped.nameText.setText(AppUtils.toArabicDigits(soraId));
                String resultPrefix = ((AppCompatActivity) this.context).getString(R.string.sora_name_format, tashkeelName);
                holderTyped.arabicText.setText(resultPrefix);
                holderTyped.rootText.setText(englishName);
                // Empty place strings are set explicitly as "" so that a reused row does not keep
                // the previous sora's place.
                if (!juzaSoraPlace.trim().isEmpty()) {
                    holderTyped.translationText.setText(juzaSoraPlace);
                } else {
                    holderTyped.translationText.setText("");
                }
                if (!juzaSoraPlaceEn.trim().isEmpty()) {
                    holderTyped.juzText.setText(juzaSoraPlaceEn);
                } else {
                    holderTyped.juzText.setText("");
                }

                // One format string builds two lines: the first with Arabic digits and the Arabic
                // word, the second with the raw count and the English word, so for 11 ayat only
                // the first line converts the digits.
                String ayaPlace = ((AppCompatActivity) this.context).getString(
                    R.string.sora_ayat_count_format, AppUtils.toArabicDigits(ayaCount), soraAyatWord
                );
                holderTyped.numberText.setText(ayaPlace);
                String ayaPlaceEn = ((AppCompatActivity) this.context).getString(
                    R.string.sora_ayat_count_format, ayaCount, soraAyatWordEn
                );
                holderTyped.pageText.setText(ayaPlaceEn);
                break;
            }
            default: {
                TranslationViewHolder holderTyped = (TranslationViewHolder) holder;
                // Missing keys fall back to empty strings, so the views below always receive
                // non-null text.
                HashMap item = (HashMap) this.items.get(position);

                if (item != null) {
                    String name = "";
                    if (item.get("name") != null) {
                        name = (String) item.get("name");
                    }
                    String nameForeign = "";
                    if (item.get("name_foreign") != null) {
                        nameForeign = (String) item.get("name_foreign");
                    }
                    String translator = "";
                    if (item.get("translator") != null) {
                        translator = (String) item.get("translator");
                    }
                    String translatorForeign = "";
                    if (item.get("translator_foreign") != null) {
                        translatorForeign = (String) item.get("translator_foreign");
                    }
                    String filename = "";
                    if (item.get("filename") != null) {
                        filename = (String) item.get("filename");
                    }
                    if (item.get("url") != null) {
                        String url = (String) item.get("url");
                    }
                    if (item.get("order") != null) {
                        String order = (String) item.get("order");
                    }
                    String languageCode = "";
                    if (item.get("language_code") != null) {
                        languageCode = (String) item.get("language_code");
                    }
                    String version = "";
                    if (item.get("version") != null) {
                        version = (String) item.get("version");
                    }

                    TextView nameTextView = holderTyped.nameView;
                    nameTextView.setText(name);
                    TextView translatorTextView = holderTyped.translatorView;
                    // The foreign name is shown under the name only for language codes other than
                    // en and so, and only when it is non-blank; otherwise the view is hidden.
                    if (
                        languageCode != null &&
                        !languageCode.equals("en") &&
                        !languageCode.equals("so") &&
                        (nameForeign != null && !nameForeign.trim().isEmpty())
                    ) {
                        translatorTextView.setText(nameForeign);
                        translatorTextView.setVisibility(View.VISIBLE);
                    } else {
                        translatorTextView.setText("");
                        translatorTextView.setVisibility(View.GONE);
                    }
                    TextView languageTextView = holderTyped.languageView;
                    // The foreign translator name takes priority over the plain one, each is
                    // trimmed, and when neither is present the view is hidden.
                    if (
                        (translatorForeign != null &&
                        !translatorForeign.trim().isEmpty())
                    ) {
                        languageTextView.setText(translatorForeign.trim());
                        languageTextView.setVisibility(View.VISIBLE);
                    } else if (
                        (translator != null &&
                        !translator.trim().isEmpty())
                    ) {
                        languageTextView.setText(translator.trim());
                        languageTextView.setVisibility(View.VISIBLE);
                    } else {
                        languageTextView.setText("");
                        languageTextView.setVisibility(View.GONE);
                    }

                    TranslationsActivity activity = (TranslationsActivity) this.context;

                    View versionView = holderTyped.versionView;
                    ImageView iconView = holderTyped.iconView;
                    View itemView = holderTyped.itemView;

                    // A translation counts as installed only when the row names a file and
                    // AppUtils.isValidDatabase accepts the path that getDatabasePath gives for
                    // that trimmed name.
                    boolean hasFile = filename != null && !filename.trim().isEmpty();
                    boolean isValidDatabase = false;
                    String databasePath = "";
                    if (hasFile) {
                        File databaseFile = activity.getDatabasePath(filename.trim());
                        databasePath = databaseFile.getAbsolutePath();
                        isValidDatabase = AppUtils.isValidDatabase(databasePath);
                    }

                    if (hasFile && isValidDatabase) {
                        // The local version is read from the installed database through
                        // AppUtils.loadTranslationInfo, using the DatabaseHelper held in
                        // preferences; both versions are compared as integers.
                        String localVersion = AppUtils.loadTranslationInfo(
                            activity, (DatabaseHelper) this.preferences, filename.trim()
                        ).version.trim();
                        // The installed translation is at least as new as the listed one.
                        if (
                            !localVersion.isEmpty() &&
                            !version.trim().isEmpty() &&
                            (Integer.parseInt(localVersion) >= Integer.parseInt(version.trim()))
                        ) {
                            // With a local version of 3 and a listed version of 2, or two equal
                            // versions, the row is marked installed, its version view is hidden
                            // and the row is disabled, so it cannot be tapped.
                            iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_translation_installed));
                            iconView.setContentDescription(activity.getString(R.string.translation_installed_description));
                            iconView.setColorFilter(activity.getResources().getColor(R.color.translation_installed_tint));
                            versionView.setVisibility(View.GONE);
                            itemView.setEnabled(false);
                            itemView.setClickable(false);
                        } else {
                            // Reached when either version is blank or the listed version is
                            // higher, for example local 2 against listed 3; the row stays
                            // clickable, shows the version view and uses the update tint.
                            iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_translation_installed));
                            iconView.setContentDescription(activity.getString(R.string.translation_download_description));
                            iconView.setColorFilter(activity.getResources().getColor(R.color.translation_update_tint));
                            versionView.setVisibility(View.VISIBLE);
                            itemView.setEnabled(true);
                            itemView.setClickable(true);
                        }
                    } else {
                        // With no valid installed file, the row shows the download icon, with a
                        // separate tint in night mode, and stays clickable.
                        iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_download));
                        iconView.setContentDescription(activity.getString(R.string.translation_download_description));
                        if (AppUtils.isNightMode(activity)) {
                            iconView.setColorFilter(activity.getResources().getColor(R.color.translation_download_tint_night));
                        } else {
                            iconView.setColorFilter(activity.getResources().getColor(R.color.translation_download_tint));
                        }
                        versionView.setVisibility(View.GONE);
                        itemView.setEnabled(true);
                        itemView.setClickable(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * The itemViewType argument is ignored, because the adapter-wide viewType chooses the layout.
     * Modes 0 to 3 inflate through the inflater field without attaching to the parent, as
     * RecyclerView requires. The translation mode builds its own inflater from context.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (viewType) {
            case 0: {
                View viewRow = ((LayoutInflater) this.inflater)
                    .inflate(
                        R.layout.item_ayah_bookmark,
                        parent,
                        false
                    );
                // The bookmark holder's views are looked up here; the other modes pass the adapter
                // and the row to their holder constructors instead.
                AyahViewHolder holder = new AyahViewHolder(viewRow);
                holder.titleView = viewRow.findViewById(R.id.title);
                holder.textView = viewRow.findViewById(R.id.text);
                holder.descriptionView = viewRow.findViewById(R.id.description);
                holder.referenceView = viewRow.findViewById(R.id.reference);
                holder.countView = viewRow.findViewById(R.id.count);
                holder.shareView = viewRow.findViewById(R.id.share);
                holder.actionButton = viewRow.findViewById(R.id.button_play);
                return holder;
            }
            case 1: {
                View viewRow = ((LayoutInflater) this.inflater)
                    .inflate(
                        R.layout.history_row,
                        parent,
                        false
                    );
                return new HistoryViewHolder(this, viewRow);
            }
            case 2: {
                View viewRow = ((LayoutInflater) this.inflater)
                    .inflate(
                        R.layout.quarter_row,
                        parent,
                        false
                    );
                QuarterViewHolder holder = new QuarterViewHolder(this, viewRow);
                return holder;
            }
            case 3: {
                View viewRow = ((LayoutInflater) this.inflater)
                    .inflate(
                        R.layout.sora_row,
                        parent,
                        false
                    );
                SoraResultViewHolder holder = new SoraResultViewHolder(this, viewRow);
                return holder;
            }
            default: {
                View viewRow = LayoutInflater
                    .from((TranslationsActivity) this.context)
                    .inflate(
                        R.layout.translation_row,
                        parent,
                        false
                    );
                TranslationViewHolder holder = new TranslationViewHolder(this, viewRow);
                return holder;
            }
        }
    }

    /**
     * Every mode returns the list size, so items must be set before the adapter is queried.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0: {
                return items.size();
            }
            case 1: {
                return items.size();
            }
            case 2: {
                return items.size();
            }
            case 3: {
                return items.size();
            }
            default: {
                return items.size();
            }
        }
    }

    /**
     * Returns an entry's soraid, falling back to "1" when the list is null or empty, the entry is
     * null or empty, or it has no soraid. The position must still be inside the list, because only
     * the entry's contents are checked.
     */
    public String getSoraId(int position) {
        String response = "1";
        ArrayList itemsList = this.items;
        if (
            itemsList != null &&
            !itemsList.isEmpty() &&
            itemsList.get(position) != null &&
            !((HashMap) itemsList.get(position)).isEmpty() &&
            ((HashMap) itemsList.get(position)).get("soraid") != null
        ) {
            response = (String) ((HashMap) itemsList.get(position))
                .get("soraid");
        }
        return response;
    }

    /**
     * All three branches behave the same way. The stored map itself is returned, so changes to it
     * change the adapter's data, and a new empty map comes back for a null list, an empty list, a
     * null entry or an empty entry.
     */
    public HashMap getItem(int position) {
        switch (viewType) {
            case 2: {
                ArrayList itemsList = this.items;
                HashMap response = new HashMap();
                if (
                    itemsList != null &&
                    !itemsList.isEmpty() &&
                    itemsList.get(position) != null &&
                    !((HashMap) itemsList.get(position)).isEmpty()
                ) {
                    response = (HashMap) itemsList.get(position);
                }
                return response;
            }
            case 1: {
                ArrayList itemsList = this.items;
                HashMap response = new HashMap();
                if (
                    itemsList != null &&
                    !itemsList.isEmpty() &&
                    itemsList.get(position) != null &&
                    !((HashMap) itemsList.get(position)).isEmpty()
                ) {
                    response = (HashMap) itemsList.get(position);
                }
                return response;
            }
            default: {
                ArrayList itemsList = this.items;
                HashMap response = new HashMap();
                if (
                    itemsList != null &&
                    !itemsList.isEmpty() &&
                    itemsList.get(position) != null &&
                    !((HashMap) itemsList.get(position)).isEmpty()
                ) {
                    response = (HashMap) itemsList.get(position);
                }
                return response;
            }
        }
    }
}
