/*
 * Handles clicks on aya action buttons on two screens, with all data fixed at construction. Kind 0
 * reads the chosen translation from preferences and builds the verse text plus a link line in
 * Arabic digits. It puts that on the clipboard, shows a toast and closes the adapter's translation
 * dialog. Any other kind opens a cancelable yes/no dialog on the bookmarks screen and hands the
 * aya texts to BookmarkDeleteListener for the Yes button.
 */
package app.quran.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.R;

/**
 * Kind 0 copies an aya to the clipboard. Any other kind asks for confirmation before deleting a
 * bookmark.
 */
public final class CopyOrDeleteBookmarkListener implements View.OnClickListener {
  /**
   * Fixed at construction. It also fixes which adapter type owner must be.
   */
  public final int kind;
  public final RecyclerView.Adapter owner;
  public final String soraName;
  public final String ayaNumber;
  /**
   * Used as the copied verse for kind 0, and passed to BookmarkDeleteListener for every other
   * kind.
   */
  public final String arabicText;
  public final String translationText;

  /**
   * Action kind
   * 0 : Copy
   * otherwise : Delete bookmark
   */
  public CopyOrDeleteBookmarkListener(RecyclerView.Adapter owner, String soraName, String ayaNumber,
                       String ayaText, String translationText,
                       int actionKind) {
    this.kind = actionKind;
    this.owner = owner;
    this.soraName = soraName;
    this.ayaNumber = ayaNumber;
	this.arabicText = ayaText;
    this.translationText = translationText;
  }

  @Override
  public final void onClick(View view) {
    switch (kind)
    {
      case 0:
        // Kind 0 needs an AyahAdapter owner and other kinds need a ContentAdapter; a mismatch
        // throws ClassCastException.
        AyahAdapter ayahAdapter = (AyahAdapter) owner;
        // Strings, preferences and the clipboard service all come through the AyahAdapter's
        // activity and prefs.
        Context contextRef = ayahAdapter.activity;
        String key = contextRef.getString(R.string.translation_pref_key);
        String defaultTr = contextRef.getString(R.string.translation_val_simple);
        // The default is the simple-translation value, so a missing preference copies the Arabic
        // text.
        String translation = ayahAdapter.prefs.getString(key, defaultTr);

        // Fall back to the default when the stored value is empty
        if (translation.isEmpty())
          translation =
                  contextRef.getString(R.string.translation_val_simple);
        /**
         * Build the more link
         */
        String moreLinks = AppUtils.toArabicDigits(
                contextRef.getString(R.string.text_more_link,
                        soraName,
                        ayaNumber
                )
        );

        /**
         * Build the string to copy to the clipboard
         */
        String verseText = (translation.equals(
                contextRef.getString(R.string.translation_val_simple)
        ))
                ?
                contextRef.getString(R.string.tafseer_order_aya, arabicText)
                :
                contextRef.getString(R.string.tafseer_order_aya, translationText);
        // The simple translation copies the Arabic text, and any other value copies the
        // translation text. A single newline goes before the link, unlike the double newline used
        // when sharing.
        String copyData = verseText + "\n" + moreLinks;

        /**
         * Copy what has been built to the clipboard
         */
        ClipboardManager clipService = (ClipboardManager)
                contextRef.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link text doubles as the clip label.
        ClipData clipData = ClipData.newPlainText(moreLinks, copyData);
        // The copy happens only when the service is present, while the toast and the dialog
        // dismissal below run in both cases.
        if (clipService != null && clipData != null) {
          clipService.setPrimaryClip(clipData);
        }
        Toast.makeText(
                contextRef,
                contextRef.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_SHORT
        ).show();
        // Copying closes the translation dialog, not the tafseer dialog.
        ayahAdapter.translationDialog.dismiss();
        break;
      default:
        ContentAdapter contentAdapter = (ContentAdapter) owner;
        // The adapter's context must be a BookmarksActivity.
        BookmarksActivity bookmarksActivity = (BookmarksActivity) contentAdapter.context;

        /**
         * Display a confirm dialog
         */

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(bookmarksActivity);
        // The message names the sura and aya, so the user can see which bookmark is about to go.
        alertBuilder.setTitle(bookmarksActivity.getString(R.string.confirm_delete_header));
        alertBuilder.setMessage(bookmarksActivity.getString(
                R.string.confirm_delete_message,
                soraName,
                ayaNumber
                )
        );


        // Back or an outside tap closes the dialog without deleting.
        alertBuilder.setCancelable(true);
        // Deletion happens only through BookmarkDeleteListener on Yes. No passes a null listener
        // and just closes the dialog.
        alertBuilder.setPositiveButton(
                bookmarksActivity.getString(  R.string.confirm_yes),
                new BookmarkDeleteListener(
                        contentAdapter,
                        arabicText,
                        translationText
                )
        );

        alertBuilder.setNegativeButton(
                bookmarksActivity.getString( R.string.confirm_no),
                null
        );
        //create alert dialog
        AlertDialog alertDialog = alertBuilder.create();
        // show() returns at once. Any deletion happens later, from the Yes button's listener.
        alertDialog.show();

        break;
    }
  }
}
