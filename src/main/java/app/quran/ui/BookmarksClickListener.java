/*
 * Handles two clicks on the bookmarks screen, chosen by the type given at construction. Type 0
 * asks before clearing every bookmark, and any other type closes the activity. The clearing itself
 * is done by ClearBookmarksListener, which the dialog's positive button receives.
 */
package app.quran.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.R;

public final class BookmarksClickListener implements View.OnClickListener {

    public final int type;
    public final BookmarksActivity activity;

    public BookmarksClickListener(
        BookmarksActivity activity,
        int type
    ) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookmarksActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                // The toast appears only when the list exists and is empty; a null list falls
                // through to the confirmation dialog.
                if (activity.bookmarkItems != null && activity.bookmarkItems.isEmpty()) {
                    Toast.makeText(
                        activity, activity.getString(R.string.clear_bookmarks_empty), Toast.LENGTH_SHORT
                    ).show();
                } else {
                    // The dialog can be cancelled with back or an outside tap, and the negative
                    // button has no listener, so that button only closes the dialog.
                    new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.clear_bookmarks_title))
                        .setMessage(activity.getString(R.string.clear_bookmarks_message))
                        .setCancelable(true)
                        .setPositiveButton(
                            activity.getString(R.string.clear_bookmarks_yes),
                            new ClearBookmarksListener(activity, 1)
                        )
                        .setNegativeButton(activity.getString(R.string.clear_bookmarks_no), null)
                        .show();
                }
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
