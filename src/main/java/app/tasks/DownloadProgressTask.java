/*
 * Polls the DownloadManager about one download id, on the notifier's handler. Each run reads
 * status, reason and byte counts from one cursor row and closes the cursor. It then installs the
 * file, reports failure, or updates the progress views and posts itself again. Installing copies
 * the download to databaseFile, deletes the source and checks the copy as a database. It then
 * upserts the catalog row, closes the dialog and posts the notification.
 */
package app.tasks;

import android.app.DownloadManager;
import android.database.Cursor;

import app.download.DownloadCallback;
import app.log.AppUtils;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.DownloadNotifier;

import com.fennedex.quranmoyasar.GlobalApplication;

import java.io.File;
import java.io.IOException;

/**
 * Follows a translation download on the notifier's handler: shows its progress until the
 * DownloadManager reports it done, then moves the file into the app's databases and records the
 * translation in the catalog; a failed download ends through the callback.
 */
public final class DownloadProgressTask implements Runnable {
    /**
     * Delay before each re-post while the download is neither done nor failed.
     */
    public static final long POLL_INTERVAL_MS = 500;

    public final DownloadNotifier notifier;
    public final String name;
    public final File target;
    public final File databaseFile;
    public final DownloadCallback callback;
    /** What is downloaded; 1 is a translation database. */
    public final int kind;

    public DownloadProgressTask(DownloadNotifier notifier, String name, File target, File databaseFile,
            DownloadCallback callback, int kind) {
        this.notifier = notifier;
        this.name = name;
        this.target = target;
        this.databaseFile = databaseFile;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Cursor cursor = notifier.downloadManager.query(new DownloadManager.Query().setFilterById(notifier.downloadId));
        // A missing row ends polling here, and the task is never posted again.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            callback.onError("Download " + notifier.downloadId + " is no longer known to the DownloadManager");
            return;
        }
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        // Closed before acting, so neither install nor the re-post keeps the cursor open.
        cursor.close();

        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            install();
        } else if (status == DownloadManager.STATUS_FAILED) {
            callback.onError("Download of " + target.getName() + " failed, reason " + reason);
        } else {
            // A total of 0 or less leaves the views unchanged. For example, 3,000,000 of
            // 12,000,000 bytes sets the bar to 25.
            if (total > 0) {
                notifier.progressBar.setProgress((int) (done * 100 / total));
                notifier.messageView.setText(AppUtils.formatArabicByteSize(done) + " / " + AppUtils.formatArabicByteSize(total));
            }
            // Pending, running and paused downloads all reach this branch, so polling goes on
            // until success or failure.
            notifier.handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    }

    private void install() {
        try {
            // Creates the databases directory, if needed, before the copy.
            databaseFile.getParentFile().mkdirs();
            DatabaseHelper.copyFile(target, databaseFile);
        } catch (IOException e) {
            callback.onError("Copying " + target + " failed: " + e.getMessage());
            return;
        }
        // The download is deleted once copied, whether or not the copy passes the check below.
        target.delete();
        if (!AppUtils.isValidDatabase(databaseFile.getAbsolutePath())) {
            // An invalid copy is removed, so no unusable file stays at databaseFile.
            databaseFile.delete();
            callback.onError(target.getName() + " is not a database");
            return;
        }
        // The catalog row is written only after a valid copy is in place.
        AppUtils.upsertTranslation(GlobalApplication.instance.getCatalogDatabase(), callback.translation, true);
        // Success closes the progress dialog, then posts the completion notification with the
        // name, or with an empty string when the name is null.
        notifier.listener.dismiss();
        notifier.showDownloadNotification(name == null ? "" : name);
        // The list is refreshed only if the activity already has its adapter.
        if (callback.activity.translationsAdapter != null) {
            callback.activity.translationsAdapter.notifyDataSetChanged();
        }
    }
}
