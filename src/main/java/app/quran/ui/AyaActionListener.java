/*
 * Handles clicks on list rows and their buttons, with the behaviour picked by the mode given at
 * construction. Mode 0 plays recitation from an aya in SoraActivity. Mode 1 toggles an aya
 * bookmark in the ayahs_bookmarks table and restyles the bookmark button. Mode 2 asks for
 * confirmation before deleting a zekr bookmark. Other modes forward a row position to the
 * ContentAdapter's handler. Each branch casts target and payload to the types it expects, so
 * callers must pair mode, adapter and payload to match.
 */
package app.quran.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.log.AppUtils;

import androidx.recyclerview.widget.RecyclerView;

import handlers.ItemClickHandler;

import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class AyaActionListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick and is fixed for the listener's lifetime.
     */
    public final int mode;
    public final RecyclerView.Adapter target;
    /**
     * Read at click time rather than at construction, so a holder payload gives its position as of
     * the click.
     */
    public final Object payload;

    public AyaActionListener(RecyclerView.Adapter target, Object payload, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view)
    {
        RecyclerView.Adapter owner = target;

        // Mode 0: AyahAdapter with an aya id string. Mode 1: AyahAdapter with an AyahItemViewHolder.
        // Mode 2: ZekrListAdapter with a zekr id. Any other mode: ContentAdapter with a
        // QuarterViewHolder.
        switch (mode)
        {
            case 0:
            {
                AyahAdapter adapter = (AyahAdapter) owner;
                String ayaId = (String) payload;
                // A missing id or an id below 1 leaves the click without effect, so the aya number
                // used below is at least 1.
                if (ayaId == null || Integer.parseInt(ayaId) < 1) break;
                // soraActivity is null when the adapter has no activity, and playback is then
                // skipped.
                SoraActivity soraActivity = (adapter.activity instanceof SoraActivity)
                                          ? adapter.activity
                                          : null;
                if (soraActivity != null)
                {
                    int selected = Integer.parseInt(ayaId);
                    // Since ids below 1 were rejected above, this is the aya number itself.
                    // Subtracting 1 gives a zero-based media item index, so aya 5 maps to item 4.
                    int playablePosition = selected >= 0 ? selected : 1;
                    // Start a new playback from this aya, or seek the loaded one to it
                    if (soraActivity.playbackController != null)
                    {
                        if (soraActivity.playbackController.getMediaItemCount() < 1)
                        {
                            // An empty controller has no item to seek to, so the playlist is
                            // started at that index instead. With items already loaded, seekTo
                            // jumps to 0 ms of the item before play resumes.
                            soraActivity.startPlaylist(playablePosition - 1, true);
                        }
                        else
                        {
                            soraActivity.playbackController.seekTo(playablePosition - 1, 0L);
                            soraActivity.playbackController.play();
                        }
                    }
                }
                break;
            }
            case 1:
            {
                AyahAdapter adapter = (AyahAdapter) owner;
                DatabaseHelper databaseHelper = adapter.bookmarkDb;

                // Either id falls back to "0" when the row or its key is missing, and the query
                // and insert still run with that value.
                final String NO_SORA_ID = "0";
                final String NO_AYA_ID = "0";
                String soraId = NO_SORA_ID;
                String ayaId = NO_AYA_ID;
                AyahItemViewHolder holder = (AyahItemViewHolder) payload;

                // Rows are HashMaps keyed by soraid and ayaid. They are looked up at the holder's
                // current adapter position, so a row that has moved since binding still maps to
                // its item.
                if (adapter.items.get(holder.getAdapterPosition()) != null &&
                    ((HashMap) adapter.items.get(holder.getAdapterPosition())).get("soraid") != null)
                {
                    soraId = (String) ((HashMap) adapter.items.get(holder.getAdapterPosition())).get("soraid");
                }
                if (adapter.items.get(holder.getAdapterPosition()) != null &&
                    ((HashMap) adapter.items.get(holder.getAdapterPosition())).get("ayaid") != null)
                {
                    ayaId = (String) ((HashMap) adapter.items.get(holder.getAdapterPosition())).get("ayaid");
                }

                try
                {
                    // Only existence matters here, hence LIMIT 1. A hit means the aya is
                    // bookmarked and the click removes the bookmark; otherwise the click adds one.
                    Cursor bookmarkCursor = databaseHelper.db.rawQuery(
                        "SELECT * FROM ayahs_bookmarks WHERE soraid = ? AND ayaid = ? LIMIT 1",
                        new String[]{soraId, ayaId}
                    );

                    SoraActivity activity = adapter.activity;
                    ImageButton bookmarkButton = holder.bookmarkButton;

                    if (bookmarkCursor != null && bookmarkCursor.getCount() > 0)
                    {
                        bookmarkCursor.moveToFirst();
                        // The delete matches every row for this sora and aya pair, not only the
                        // row found.
                        databaseHelper.execSql("DELETE FROM ayahs_bookmarks WHERE soraid = ? AND ayaid = ?",
                                               new String[]{soraId, ayaId});
                        // The icon, tint and accessibility text switch to the unbookmarked state,
                        // and the description now offers to bookmark the aya again.
                        bookmarkButton.setImageResource(R.drawable.bookmark_border_24px);
                        bookmarkButton.setColorFilter(activity.getResources().getColor(R.color.grey500));
                        bookmarkButton.setContentDescription(activity.getString(R.string.bookmark_aya));
                        // setTooltipText exists only from API 26 (Android O), hence the version
                        // check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            bookmarkButton.setTooltipText(activity.getString(R.string.bookmark_aya));
                        }
                        Toast.makeText(activity,
                                       activity.getString(R.string.removed_aya_bookmark, AppUtils.toArabicDigits(ayaId)),
                                       Toast.LENGTH_SHORT).show();
                        bookmarkCursor.close();
                    }
                    else
                    {
                        if (bookmarkCursor != null)
                        {
                            bookmarkCursor.close();
                        }
                        // created_at is written as local time in English, so its digits are ASCII.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String createdAt = dateFormat.format(new Date());
                        databaseHelper.execSql("INSERT INTO ayahs_bookmarks (soraid, ayaid, created_at) VALUES (?,?,?)",
                                               new String[]{soraId, ayaId, createdAt});
                        // Mirrors the removal branch: a filled icon, a blue tint and a description
                        // offering removal.
                        bookmarkButton.setImageResource(R.drawable.bookmark_24px);
                        bookmarkButton.setColorFilter(activity.getResources().getColor(R.color.blue700));
                        bookmarkButton.setContentDescription(activity.getString(R.string.remove_aya_bookmark));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            bookmarkButton.setTooltipText(activity.getString(R.string.remove_aya_bookmark));
                        }
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.created_new_aya_bookmark, AppUtils.toArabicDigits(ayaId)),
                            Toast.LENGTH_SHORT
                        ).show();
                    }
                }
                catch (Exception exception)
                {
                    // Any failure in the query, the write or the UI update is reported without
                    // being rethrown. This can leave the button showing its earlier state.
                    AppUtils.reportError(exception, false);
                }
                break;
            }
            case 2:
            {
                ZekrListAdapter adapter = (ZekrListAdapter) owner;
                String zekrId = (String) payload;
                // The adapter's context must be an AzkarBookmarks activity, because the dialog is
                // built on it.
                AzkarBookmarks activity = (AzkarBookmarks) adapter.context;

                // Deletion waits for "Yes", which hands the adapter and id to
                // DialogClickListener in mode 0. "No" only dismisses the dialog.
                AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(activity);
                deleteDialogBuilder
                    .setTitle(activity.getString(R.string.alert))
                    .setMessage(activity.getString(R.string.delete_bookmark))
                    .setCancelable(true)
                    .setPositiveButton(
                        activity.getString(R.string.dialogYes),
                        new DialogClickListener(adapter, zekrId, 0)
                    )
                    .setNegativeButton(activity.getString(R.string.dialogNo), null);
                // Because the dialog is cancelable, back or an outside tap closes it without
                // deleting anything.
                AlertDialog deleteDialog = deleteDialogBuilder.create();
                deleteDialog.show();
                break;
            }
            default:
            {
                // ContentAdapter keeps the click handler in its preferences field, which must hold
                // an ItemClickHandler or null.
                ItemClickHandler itemCallback = (ItemClickHandler) ((ContentAdapter) owner).preferences;
                // Without a registered callback the click is ignored. Otherwise the callback
                // receives the holder's position.
                if (itemCallback != null)
                {
                    // The position is read at click time and is -1 (NO_POSITION) if the row is
                    // being removed.
                    itemCallback.onItemClick(((QuarterViewHolder) payload).getAdapterPosition());
                }
                break;
            }
        }
    }
}
