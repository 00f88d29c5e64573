/*
 * Drives the per-ayah menus of AyahAdapter, with the mode picking one of three actions. Mode 1
 * opens the adapter's shared translation sheet and binds its rows, one of them to a new
 * MenuClickListener in mode 0. Mode 0 builds text from a place line, a title line and the ayah
 * text under a translation label, copies it to the clipboard and closes that sheet. Any other mode
 * fills and shows the note sheet. Both sheets are created lazily on the adapter and reused.
 */
package app.quran.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final AyahAdapter owner;
    public final String chapter;
    public final String surahName;
    public final String surahNumber;
    public final String revelationType;
    public final String title;
    /**
     * Cast to TranslationInfo in modes 0 and 1 and to String in the note mode, so the caller must
     * pass the type that the mode expects.
     */
    public final Object primaryTranslation;
    public final Object fallbackTranslation;

    public MenuClickListener(AyahAdapter adapter, String chapter, String surahName, String surahNumber, String revelationType, String title, Object primaryTranslation, Object fallbackTranslation, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.chapter = chapter;
        this.surahName = surahName;
        this.surahNumber = surahNumber;
        this.revelationType = revelationType;
        this.title = title;
        this.primaryTranslation = primaryTranslation;
        this.fallbackTranslation = fallbackTranslation;
    }

    @Override
    public final void onClick(View view) {
        String title = this.title;
        String revelationType = this.revelationType;
        String surahNumber = this.surahNumber;
        String surahName = this.surahName;
        String chapter = this.chapter;
        AyahAdapter ayahAdapter = this.owner;
        Context context;
        switch (this.mode) {
            case 0:
                // A null chapter makes the copy action do nothing and leaves the sheet open.
                if (chapter != null) {
                    context = ayahAdapter.activity;
                    String translationKey = context.getString(R.string.select_translation);
                    String arabic = context.getString(R.string.arabic);
                    // The preference key is itself a string resource, and a missing or empty
                    // preference counts as Arabic.
                    String selectedTranslation = ayahAdapter.prefs.getString(translationKey, arabic);
                    if (selectedTranslation.isEmpty()) {
                        selectedTranslation = context.getString(R.string.arabic);
                    }
                    String copyTitle = AppUtils.toArabicDigits(context.getString(R.string.copy_title, surahName, surahNumber));
                    // When Arabic is selected the place line is formatted with revelationType,
                    // otherwise with title; the copy title follows on its own line.
                    String text = (selectedTranslation.equals(context.getString(R.string.arabic))
                            ? context.getString(R.string.place, revelationType)
                            : context.getString(R.string.place, title)) + "\n" + copyTitle;
                    // Starts as the chapter text with quotes unescaped and is replaced below only
                    // when an ayah number is found.
                    String ayahText = AppUtils.unescapeQuotes(chapter);
                    if (AppUtils.parseVerseReference(chapter) == null) {
                        // Text made only of digits is looked up as an ayah id
                        int i = 0;
                        // Counts leading digits; reaching the end means every character is a
                        // digit, so "255" is looked up while "25a" keeps the unescaped text.
                        while (i < chapter.length() && Character.isDigit(chapter.charAt(i))) {
                            i++;
                        }
                        if (i >= chapter.length()) {
                            String ayaId = ayahAdapter.findAyaId(chapter.trim());
                            if (ayaId != null) {
                                ayahText = context.getString(R.string.ayah, AppUtils.toArabicDigits(ayaId.trim()));
                            }
                        }
                    } else {
                        // The reference is parsed again from the trimmed text, and that result,
                        // not the raw text, fills the ayah string.
                        String reference = AppUtils.parseVerseReference(chapter.trim());
                        if (reference != null) {
                            ayahText = context.getString(R.string.ayah, AppUtils.toArabicDigits(reference.trim()));
                        }
                    }
                    TranslationInfo primaryInfo = (TranslationInfo) this.primaryTranslation;
                    // The label is chosen in this order: primary label, primary name, fallback
                    // label, fallback name. A blank primary name skips the primary even if its
                    // label is set, and with no name on either, the ayah text follows the header
                    // without a label.
                    if (!primaryInfo.name.trim().isEmpty()) {
                        if (!primaryInfo.label.trim().isEmpty()) {
                            text = text + "\n\n" + primaryInfo.label.trim() + " : \n\n" + ayahText;
                        } else {
                            text = text + "\n\n" + primaryInfo.name.trim() + " : \n\n" + ayahText;
                        }
                    } else {
                        TranslationInfo fallbackInfo = (TranslationInfo) this.fallbackTranslation;
                        if (!fallbackInfo.name.trim().isEmpty()) {
                            if (!fallbackInfo.label.trim().isEmpty()) {
                                text = text + "\n\n" + fallbackInfo.label.trim() + " : \n\n" + ayahText;
                            } else {
                                text = text + "\n\n" + fallbackInfo.name.trim() + " : \n\n" + ayahText;
                            }
                        } else {
                            text = text + "\n\n" + ayahText;
                        }
                    }
                    // When no clipboard service is returned the copy is skipped, but the copied
                    // toast still shows.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData newPlainText = ClipData.newPlainText(copyTitle, text);
                    if (!(clipboardManager == null || newPlainText == null)) {
                        clipboardManager.setPrimaryClip(newPlainText);
                    }
                    Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    // translationDialog must already exist here; mode 1 creates it before binding
                    // this listener.
                    ayahAdapter.translationDialog.dismiss();
                }
                return;
            case 1:
                {
                    BottomSheetDialog translationDialog = ayahAdapter.translationDialog;
                    context = ayahAdapter.activity;
                    // If either part is missing, both are rebuilt from R.layout.ayah_dialog so the
                    // dialog and the stored view come from the same inflation; later clicks reuse
                    // them.
                    if (translationDialog == null || ayahAdapter.translationDialogView == null) {
                        ayahAdapter.translationDialog = new BottomSheetDialog(context);
                        View dialogView = ayahAdapter.translationDialogView = LayoutInflater.from(context).inflate(R.layout.ayah_dialog, null);
                        ayahAdapter.translationDialog.setContentView(dialogView);
                    }
                    if (ayahAdapter.translationDialog != null && ayahAdapter.translationDialogView != null) {
                        String dialogTitle = AppUtils.toArabicDigits(context.getString(R.string.ayah_dialog_title, chapter, surahName));
                        ayahAdapter.translationDialog.setTitle(dialogTitle);
                        TextView textView3 = (TextView) ayahAdapter.translationDialogView.findViewById(R.id.title);
                        if (textView3 != null) {
                            textView3.setText(dialogTitle);
                        }
                        // The sheet is shown only when hidden, so a click from another ayah while
                        // it is open just rebinds the rows.
                        if (!ayahAdapter.translationDialog.isShowing()) {
                            ayahAdapter.translationDialog.show();
                        }
                        RelativeLayout relativeLayout = (RelativeLayout) ayahAdapter.translationDialogView.findViewById(R.id.arabic);
                        if (relativeLayout != null) {
                            relativeLayout.setOnClickListener(new CopyOrDeleteBookmarkListener(ayahAdapter, surahName, chapter, surahNumber, revelationType, 0));
                        }
                        relativeLayout = (RelativeLayout) ayahAdapter.translationDialogView.findViewById(R.id.ayah);
                        if (relativeLayout != null) {
                            TranslationInfo primaryInfo = (TranslationInfo) this.primaryTranslation;
                            TranslationInfo fallbackInfo = (TranslationInfo) this.fallbackTranslation;
                            // By constructor position, the copy listener receives this title as
                            // its chapter, chapter as its surahNumber, surahNumber as its
                            // revelationType and revelationType as its title; its copy branch
                            // reads those fields with these values.
                            relativeLayout.setOnClickListener(new MenuClickListener(ayahAdapter, title, surahName, chapter, surahNumber, revelationType, primaryInfo, fallbackInfo, 0));
                        }
                        Button button = (Button) ayahAdapter.translationDialogView.findViewById(R.id.close);
                        if (button != null) {
                            button.setOnClickListener(new DismissClickListener(ayahAdapter, 1));
                        }
                    }
                    return;
                }
            default:
                {
                    // The note sheet is built the same lazy way from R.layout.note_dialog. Each
                    // view lookup is null-checked, so a layout without one of the ids still shows
                    // the rest.
                    BottomSheetDialog contentDialog = ayahAdapter.noteDialog;
                    context = ayahAdapter.activity;
                    if (contentDialog == null || ayahAdapter.noteDialogView == null) {
                        ayahAdapter.noteDialog = new BottomSheetDialog(context);
                        View dialogView = ayahAdapter.noteDialogView = LayoutInflater.from(context).inflate(R.layout.note_dialog, null);
                        ayahAdapter.noteDialog.setContentView(dialogView);
                    }
                    if (ayahAdapter.noteDialog != null && ayahAdapter.noteDialogView != null) {
                        // The formatted title goes only to the dialog; the layout shows the surah
                        // name, number and type in separate views.
                        String dialogTitle = AppUtils.toArabicDigits(context.getString(R.string.note_dialog_title, chapter, surahName));
                        ayahAdapter.noteDialog.setTitle(dialogTitle);
                        TextView textView = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.surah);
                        if (textView != null) {
                            textView.setText(surahName);
                        }
                        TextView textView2 = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.surah_number);
                        if (textView2 != null) {
                            textView2.setText(AppUtils.toArabicDigits(context.getString(R.string.surah_nubmer, surahNumber)));
                        }
                        textView = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.surah_type);
                        if (textView != null) {
                            String revelation = "";
                            if (revelationType != null) {
                                // revelationType is parsed as a number: 1 gives the Makkah label,
                                // 2 the Madinah label, and any other number or a null value leaves
                                // the text empty.
                                int parseInt = Integer.parseInt(revelationType);
                                if (parseInt != 1) {
                                    if (parseInt == 2) {
                                        revelation = context.getString(R.string.revelationMadina);
                                        context.getString(R.string.PlaceMadina);
                                    }
                                } else {
                                    revelation = context.getString(R.string.revelationMakah);
                                    context.getString(R.string.PlaceMakah);
                                }
                            }
                            textView.setText(revelation);
                        }
                        textView2 = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.aya_number);
                        if (textView2 != null) {
                            // In this mode chapter is shown as the aya number and title as the
                            // ayah text.
                            textView2.setText(AppUtils.toArabicDigits(chapter));
                        }
                        textView2 = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.text);
                        if (textView2 != null) {
                            textView2.setText(AppUtils.toArabicDigits(title));
                        }
                        textView2 = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.translation);
                        if (textView2 != null) {
                            // Both translation fields are Strings here: the first fills the
                            // translation view and the second the notes view.
                            textView2.setText(AppUtils.toArabicDigits((String) this.primaryTranslation));
                        }
                        textView2 = (TextView) ayahAdapter.noteDialogView.findViewById(R.id.notes);
                        if (textView2 != null) {
                            textView2.setText(AppUtils.toArabicDigits((String) this.fallbackTranslation));
                        }
                        // The sheet is shown after its views are filled, and only if hidden, so an
                        // open sheet is updated in place.
                        if (!ayahAdapter.noteDialog.isShowing()) {
                            ayahAdapter.noteDialog.show();
                        }
                    }
                    return;
                }
        }
    }
}
