/*
 * Deletes one ayah bookmark when its confirmation dialog button is pressed. It acts only when the
 * adapter's context is a BookmarksActivity that has a preferences database, and only when both the
 * sura and ayah ids are non-blank. On success it reloads the activity's bookmarks and shows a
 * success toast. On failure it shows an error toast and reports the exception.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.R;

public final class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    public final ContentAdapter owner;

    public final String suraId;

    public final String ayahId;

    public BookmarkDeleteListener(
            ContentAdapter owner,
            String suraId,
            String ayahId
    ) {
        this.owner = owner;

        this.suraId = suraId;

        this.ayahId = ayahId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!(this.owner.context instanceof BookmarksActivity)) {
            return;
        }

        BookmarksActivity context = (BookmarksActivity) this.owner.context;

        if (context.preferencesDatabase == null) {
            return;
        }

        // The database is opened before the id checks, so it is opened even when a blank id ends
        // the click.
        context.preferencesDatabase.openDatabase();

        if (this.suraId == null || this.suraId.trim().isEmpty()) {
            return;
        }

        if (this.ayahId == null || this.ayahId.trim().isEmpty()) {
            return;
        }

        try {
            String whereClause = "DELETE FROM ayahs_bookmarks WHERE soraid = ? AND ayaid = ?";
            context.preferencesDatabase.execSql(whereClause, new String[] { this.suraId, this.ayahId });

            // Reloading right after the delete removes the row from the list. A throw from either
            // the delete or the reload shows the error toast instead.
            context.loadBookmarks();

            Toast.makeText(context, context.getString(R.string.bookmark_removed_success), Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.bookmark_removed_error), Toast.LENGTH_SHORT)
                    .show();

            AppUtils.reportError(ex, false);
        }
    }
}
