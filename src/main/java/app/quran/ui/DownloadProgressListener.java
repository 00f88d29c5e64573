package app.quran.ui;

import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Turns download events into progress and state on the activity. Only onIdle and
 * onDownloadChanged act.
 */
public final class DownloadProgressListener implements DownloadManager.Listener {
    public final SoraActivity activity;
    /** Set when a file of the batch fails, so the idle toast reports the error. */
    public boolean hadErrors;

    public DownloadProgressListener(SoraActivity soraActivity) {
        this.activity = soraActivity;
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {
        SoraActivity soraActivity = this.activity;
        // Once every file is counted, both counters return to 0 for the next batch.
        if (soraActivity.pendingCount >= soraActivity.queuedCount) {
            soraActivity.pendingCount = 0;
            soraActivity.queuedCount = 0;
            soraActivity.updateLoadingState(false, true);
            Toast.makeText(soraActivity, soraActivity.getString(R.string.download_success), Toast.LENGTH_LONG).show();
        } else {
            soraActivity.updateLoadingState(false, false);
            // Fewer files than asked: the failed ones are reported. hadErrors is cleared after its
            // toast, so one error gives one error toast.
            if (this.hadErrors) {
                Toast.makeText(soraActivity, soraActivity.getString(R.string.download_error), Toast.LENGTH_LONG).show();
                this.hadErrors = false;
            }
        }
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        int state = download.state;
        SoraActivity soraActivity = this.activity;
        // Other states are ignored.
        if (state == Download.STATE_DOWNLOADING) {
            soraActivity.updateLoadingState(true, false);
        } else if (state == Download.STATE_FAILED) {
            this.hadErrors = true;
        } else if (state == Download.STATE_COMPLETED) {
            soraActivity.pendingCount++;
            int total = soraActivity.queuedCount;
            // With no known total, the file is counted but no percentage is shown. This also
            // avoids dividing by zero.
            if (total > 0) {
                // 3 of 7 files gives 42.86, which rounds to 43. The result is capped at 100 when
                // done or over.
                int percent = Math.round((float) soraActivity.pendingCount / total * 100.0f);
                if (soraActivity.pendingCount >= soraActivity.queuedCount || percent > 100) {
                    percent = 100;
                }
                String percentText = percent + "%";
                TextView textView = soraActivity.downloadStatusView;
                if (textView != null) {
                    textView.setText(percentText);
                }
                ProgressBar progressBar = soraActivity.downloadProgress;
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                }
            }
        }
    }
}
