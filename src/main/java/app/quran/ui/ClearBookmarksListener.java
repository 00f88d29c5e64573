/*
 * Dialog button handler that empties a bookmarks table and then reloads the host's list. Mode 0
 * clears azkar_bookmarks on an AzkarBookmarks screen, and any other mode clears ayahs_bookmarks on
 * a BookmarksActivity. The outcome is shown in a short toast, and failures are also passed to
 * AppUtils.reportError instead of crashing.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.R;

public final class ClearBookmarksListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;

    public ClearBookmarksListener(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity host = this.host;
        switch (mode) {
            case 0:
                // When mode is 0, host must really be an AzkarBookmarks; otherwise this cast
                // throws ClassCastException outside the try.
                AzkarBookmarks bookmarks = (AzkarBookmarks) host;
                try {
                    bookmarks.preferencesDatabase.execSql("DELETE FROM azkar_bookmarks", new String[0]);
                    bookmarks.loadBookmarks();
                    Toast.makeText(bookmarks, bookmarks.getString(R.string.zekr_bookmarks_cleared), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(bookmarks, bookmarks.getString(R.string.zekr_bookmarks_clear_failed), Toast.LENGTH_SHORT).show();
                    AppUtils.reportError(e, false);
                }
                break;
            default:
                // Here host must be a BookmarksActivity. A null database skips the clear silently,
                // with no toast.
                BookmarksActivity activity = (BookmarksActivity) host;
                DatabaseHelper db = activity.preferencesDatabase;
                if (db != null) {
                    // The database is opened before the delete; the delete and the reload run
                    // inside the try, so either failure shows the error toast.
                    db.openDatabase();
                    try {
                        activity.preferencesDatabase.execSql("DELETE FROM ayahs_bookmarks", new String[0]);
                        activity.loadBookmarks();
                        Toast.makeText(activity, activity.getString(R.string.clear_bookmarks_success), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.clear_bookmarks_error), Toast.LENGTH_SHORT).show();
                        AppUtils.reportError(e, false);
                    }
                    break;
                }
                break;
        }
    }
}
