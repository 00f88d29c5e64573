/*
 * Handles two buttons on the azkar bookmarks screen by kind. Kind 0 asks for confirmation before
 * deleting every bookmark, and any other kind closes the screen. In the dialog, the delete button
 * hands the work to ClearBookmarksListener with kind 0. Cancel passes a null listener, so it only
 * closes the dialog.
 */
package app.quran.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;

public final class AzkarBookmarksClickListener implements View.OnClickListener {
    public final int kind;
    public final AzkarBookmarks bookmarks;

    public AzkarBookmarksClickListener(AzkarBookmarks azkarBookmarks, int kind) {
        this.kind = kind;
        this.bookmarks = azkarBookmarks;
    }

    @Override
    public final void onClick(View view) {
        AzkarBookmarks azkarBookmarks = this.bookmarks;
        switch (this.kind) {
            case 0:
                ArrayList items = azkarBookmarks.items;
                // Only a non-null empty list gets the no-bookmarks toast. A null list falls
                // through and still shows the confirmation dialog.
                if (items != null && items.isEmpty()) {
                    Toast.makeText(azkarBookmarks, azkarBookmarks.getString(R.string.there_are_no_bookmarks), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is cancelable, so a back press dismisses it the same way the
                    // cancel button does.
                    new AlertDialog.Builder(azkarBookmarks).setTitle(azkarBookmarks.getString(R.string.delete_all_bookmarks)).setMessage(azkarBookmarks.getString(R.string.confirm_delete_all_bookmarks)).setCancelable(true).setPositiveButton(azkarBookmarks.getString(R.string.delete), new ClearBookmarksListener(azkarBookmarks, 0)).setNegativeButton(azkarBookmarks.getString(R.string.cancel), null).show();
                }
                break;
            default:
                azkarBookmarks.finish();
                break;
        }
    }
}
