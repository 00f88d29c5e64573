/*
 * Tracks which verse the reader is on while the verse list scrolls, and stores it as the last read
 * verse of its sora. onScrolled picks one position per scroll event. recordVerseRead runs only
 * when that position differs from currentPosition, so repeated events over the same verse write
 * nothing. For the adapter item's "soraid" and "ayaid", recordVerseRead updates the history row
 * for that chapter, or inserts one, with a timestamp.
 */
package app.quran.ui;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.SoraActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class VerseScrollListener extends RecyclerView.OnScrollListener {
    public final SoraActivity activity;
    /**
     * Last recorded position; -1 before any record, so the first chosen position always writes.
     */
    public int currentPosition;

    public VerseScrollListener(SoraActivity soraActivity) {
        this.activity = soraActivity;
        this.currentPosition = -1;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View lastView;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // No visible item or an empty list records nothing.
        if (firstPosition == RecyclerView.NO_POSITION || itemCount == 0) {
            return;
        }
        // When the last item is fully shown, it is the one being read
        if (lastPosition == itemCount - 1 && (lastView = linearLayoutManager.findViewByPosition(lastPosition)) != null && lastView.getBottom() <= recyclerView.getHeight()) {
            // A fully shown last item is chosen even if another item is taller on screen; staying
            // at the bottom returns without writing again.
            if (lastPosition != this.currentPosition) {
                this.currentPosition = lastPosition;
                recordVerseRead(lastPosition);
                return;
            }
            return;
        }
        // Otherwise pick the item that takes the most visible height
        int bestPosition = firstPosition;
        int bestVisibleHeight = 0;
        for (int position = firstPosition; position <= lastPosition; position++) {
            View child = linearLayoutManager.findViewByPosition(position);
            if (child != null) {
                // The child is clipped to the list's bounds: one from top -40 to bottom 200 in a
                // 600-high list gives 200 - 0 = 200.
                int visibleHeight = Math.min(child.getBottom(), recyclerView.getHeight()) - Math.max(child.getTop(), 0);
                // Strict greater-than keeps the earlier position on a tie.
                if (visibleHeight > bestVisibleHeight) {
                    bestPosition = position;
                    bestVisibleHeight = visibleHeight;
                }
            }
        }
        if (bestPosition != this.currentPosition) {
            this.currentPosition = bestPosition;
            recordVerseRead(bestPosition);
        }
    }

    public final void recordVerseRead(int position) {
        SoraActivity soraActivity = this.activity;
        if (soraActivity.bookmarkDatabase == null) {
            return;
        }
        AyahAdapter adapter = soraActivity.ayahAdapter;
        if (adapter == null) {
            return;
        }
        ArrayList items = adapter.items;
        // A null or empty list, or a null or empty item, yields an empty map, which then fails the
        // id check below; with a non-empty list, position must lie inside it or get throws.
        HashMap item = (items == null || items.isEmpty() || items.get(position) == null || ((HashMap) items.get(position)).isEmpty()) ? new HashMap() : (HashMap) items.get(position);
        if (item == null) {
            return;
        }
        String soraId = (String) item.get("soraid");
        String ayaId = (String) item.get("ayaid");
        if (soraId == null || soraId.isEmpty() || ayaId == null || ayaId.isEmpty()) {
            return;
        }
        try {
            // The timestamp uses English, so its digits are ASCII whatever the device locale.
            String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            DatabaseHelper bookmarkDatabase = soraActivity.bookmarkDatabase;
            String[] queryArgs = {soraId};
            // Only the id of one history row for this chapter is needed to decide between update
            // and insert.
            Cursor cursor = bookmarkDatabase.db.rawQuery("SELECT `id` FROM `verses_read_history` WHERE `chapter` = ? LIMIT 1", queryArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String rowId;
                if (cursor.getColumnCount() > 0) {
                    rowId = cursor.getString(0);
                } else {
                    rowId = "";
                }
                // A blank id skips the update, and nothing is inserted either.
                if (!rowId.isEmpty()) {
                    soraActivity.bookmarkDatabase.execSql("UPDATE `verses_read_history` SET `verse` = ?, `created_at` = ? WHERE `id` = ?", new String[]{ayaId, createdAt, rowId});
                }
                cursor.close();
                return;
            }
            if (cursor != null) {
                cursor.close();
            }
            // Reached only when the chapter has no history row yet.
            soraActivity.bookmarkDatabase.execSql("INSERT INTO `verses_read_history` (chapter, verse, created_at) VALUES (?,?,?)", new String[]{soraId, ayaId, createdAt});
        } catch (Exception e) {
            // Query and write failures are reported and swallowed, so scrolling carries on.
            AppUtils.reportError(e, false);
        }
    }
}
