/*
 * Dialog button handler that either removes one zekr bookmark or cancels a translation download.
 * The bookmark path deletes the row from the preferences database, reloads the screen's list and
 * reports the outcome with a toast. The download path cancels the system download, clears the
 * notifier's handler queue, tells the user and dismisses the dialog.
 */
package app.quran.ui;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import app.download.DownloadCallback;
import app.log.AppUtils;

import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.TranslationsActivity;

/**
 * Dialog button handler whose target and payload are cast by kind, so callers must pass matching
 * types. Kind 0 takes a ZekrListAdapter and a zekr id String. Any other kind takes a
 * DownloadNotifier and a DownloadCallback.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                AzkarBookmarks azkarBookmarks = (AzkarBookmarks) ((ZekrListAdapter) target).context;
                // After the cast, this test is false only when the context is null, and in that
                // case the click does nothing.
                if (azkarBookmarks instanceof AzkarBookmarks) {
                    String zekrId = (String) payload;
                    // A null or blank id ends the click with no query and no toast.
                    if (zekrId != null && !zekrId.trim().isEmpty()) {
                        try {
                            // The id is bound to the placeholder. The list is reloaded only after
                            // the delete, so the screen shows the bookmarks that remain.
                            azkarBookmarks.preferencesDatabase.execSql("DELETE FROM azkar_bookmarks WHERE zekr_id = ?", new String[]{zekrId});
                            azkarBookmarks.loadBookmarks();
                            Toast.makeText(azkarBookmarks, azkarBookmarks.getString(R.string.zekr_bookmark_deleted), Toast.LENGTH_SHORT).show();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(azkarBookmarks, azkarBookmarks.getString(R.string.zekr_bookmark_delete_failed), Toast.LENGTH_SHORT).show();
                            AppUtils.reportError(e, false);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                DownloadCallback owner = (DownloadCallback) payload;
                DownloadNotifier downloadNotifier = (DownloadNotifier) target;
                DownloadManager downloadManager = downloadNotifier.downloadManager;
                // A downloadId of -1 means nothing was enqueued, so remove is skipped. Otherwise
                // DownloadManager.remove cancels the download and deletes its file.
                if (downloadManager != null && downloadNotifier.downloadId != -1) {
                    downloadManager.remove(downloadNotifier.downloadId);
                }
                Handler handler = downloadNotifier.handler;
                if (handler != null) {
                    // A null token removes every pending callback and message on the handler, so
                    // nothing it had queued runs after the cancel.
                    handler.removeCallbacksAndMessages(null);
                }
                TranslationsActivity translationsActivity = owner.activity;
                Toast.makeText(translationsActivity, translationsActivity.getString(R.string.translation_download_canceled), Toast.LENGTH_LONG).show();
                dialogInterface.dismiss();
                return;
        }
    }
}
