/*
 * Opens the adapter's shared tafseer bottom sheet for one ayah and wires its buttons. The sheet
 * and its inflated view are stored on the AyahAdapter, built on the first click and reused after
 * that. Each click retitles the sheet and replaces the listeners on the share, thread and close
 * views with ones that carry this listener's ayah data.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DetailsClickListener implements View.OnClickListener {
    public final AyahAdapter host;
    public final String sourceName;
    public final String sourceNumber;
    public final String arabicText;
    public final String verseText;
    public final String verseRef;
    public final TranslationInfo primaryTranslation;
    public final TranslationInfo fallbackTranslation;
    /**
     * verseIndex, audioUrl, shareTitle and shareBody go only to ScreenshotShareListener; the
     * translations and the text fields go only to ShareClickListener.
     */
    public final int verseIndex;
    public final String audioUrl;
    public final String shareTitle;
    public final String shareBody;

    public DetailsClickListener(AyahAdapter adapter, String sourceName, String sourceNumber, String arabic, String verseText, String verseRef, TranslationInfo primary, TranslationInfo fallback, int index, String audioUrl, String shareTitle, String shareBody) {
        this.host = adapter;
        this.sourceName = sourceName;
        this.sourceNumber = sourceNumber;
        this.arabicText = arabic;
        this.verseText = verseText;
        this.verseRef = verseRef;
        this.primaryTranslation = primary;
        this.fallbackTranslation = fallback;
        this.verseIndex = index;
        this.audioUrl = audioUrl;
        this.shareTitle = shareTitle;
        this.shareBody = shareBody;
    }

    @Override
    public final void onClick(View view) {
        AyahAdapter ayahAdapter = this.host;
        BottomSheetDialog tafseerDialog = ayahAdapter.tafseerDialog;
        Context context = ayahAdapter.activity;
        // Both are rebuilt when either is missing, so the dialog never shows a view from a
        // different inflation.
        if (tafseerDialog == null || ayahAdapter.tafseerDialogView == null) {
            ayahAdapter.tafseerDialog = new BottomSheetDialog(context);
            View dialogView = ayahAdapter.tafseerDialogView = LayoutInflater.from(context).inflate(R.layout.tafseer_dialog, null);
            ayahAdapter.tafseerDialog.setContentView(dialogView);
        }
        if (ayahAdapter.tafseerDialog != null && ayahAdapter.tafseerDialogView != null) {
            String name = this.sourceName;
            String number = this.sourceNumber;
            // The title is formatted from the source name and number and then passed through
            // AppUtils.toArabicDigits; the same string goes to the dialog and to the layout's own
            // title view.
            String dialogTitle = AppUtils.toArabicDigits(context.getString(R.string.tafseer_title, name, number));
            ayahAdapter.tafseerDialog.setTitle(dialogTitle);
            TextView textView = (TextView) ayahAdapter.tafseerDialogView.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(dialogTitle);
            }
            // The sheet is shown only when hidden, so a click on another ayah while it is open
            // just refreshes its contents.
            if (!ayahAdapter.tafseerDialog.isShowing()) {
                ayahAdapter.tafseerDialog.show();
            }
            RelativeLayout relativeLayout = (RelativeLayout) ayahAdapter.tafseerDialogView.findViewById(R.id.share);
            if (relativeLayout != null) {
                TranslationInfo translationInfo = this.primaryTranslation;
                TranslationInfo translationInfo2 = this.fallbackTranslation;
                String arabic = this.arabicText;
                String text = this.verseText;
                String ref = this.verseRef;
                // Listeners are replaced rather than added, so each button acts on the ayah
                // clicked last. ShareClickListener takes the number before the name, while
                // ScreenshotShareListener below takes it after.
                relativeLayout.setOnClickListener(new ShareClickListener(ayahAdapter, number, name, arabic, text, ref, translationInfo, translationInfo2));
            }
            relativeLayout = (RelativeLayout) ayahAdapter.tafseerDialogView.findViewById(R.id.thread);
            if (relativeLayout != null) {
                String title = this.shareTitle;
                String body = this.shareBody;
                int index = this.verseIndex;
                String url = this.audioUrl;
                relativeLayout.setOnClickListener(new ScreenshotShareListener(ayahAdapter, index, url, number, title, body, name));
            }
            Button button = (Button) ayahAdapter.tafseerDialogView.findViewById(R.id.close);
            if (button != null) {
                // DismissClickListener mode 0 serves this tafseer sheet; the translation sheet's
                // close button uses mode 1.
                button.setOnClickListener(new DismissClickListener(ayahAdapter, 0));
            }
        }
    }
}
