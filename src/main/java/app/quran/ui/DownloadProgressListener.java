package app.quran.ui;

import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Turns download events into progress and state on the activity. Only c and d act.
 */
public final class DownloadProgressListener implements C0.i {
    public final SoraActivity activity;

    public DownloadProgressListener(SoraActivity soraActivity) {
        this.activity = soraActivity;
    }

    @Override // C0.i
    public final void a() {
    }

    @Override // C0.i
    public final void b(C0.k_2 download, boolean removed) {
    }

    @Override // C0.i
    public final void c() {
        SoraActivity soraActivity = this.activity;
        // Once every file is counted, both counters return to 0 for the next batch.
        if (soraActivity.downloadedFiles >= soraActivity.totalFiles) {
            soraActivity.downloadedFiles = 0;
            soraActivity.totalFiles = 0;
            soraActivity.updateDownloadState(false, true);
        } else {
            soraActivity.updateDownloadState(false, false);
            // hadErrors is cleared after its toast, so one error gives one error toast.
            if (soraActivity.hadErrors) {
                Toast.makeText(soraActivity, soraActivity.getString(R.string.download_error), 1).show();
                soraActivity.hadErrors = false;
            } else {
                Toast.makeText(soraActivity, soraActivity.getString(R.string.download_success), 1).show();
            }
        }
    }

    @Override // C0.i
    public final void d(C0.d_2 download) {
        int state = download.b;
        SoraActivity soraActivity = this.activity;
        // States other than 2 and 3 are ignored.
        if (state == 2) {
            soraActivity.updateDownloadState(true, false);
        } else if (state == 3) {
            soraActivity.downloadedFiles++;
            int total = soraActivity.totalFiles;
            // With no known total, the file is counted but no percentage is shown. This also
            // avoids dividing by zero.
            if (total > 0) {
                // 3 of 7 files gives 42.86, which rounds to 43. The result is capped at 100 when
                // done or over.
                int round = Math.round((float) soraActivity.downloadedFiles / total * 100.0f);
                if (soraActivity.downloadedFiles >= soraActivity.totalFiles || round > 100) {
                    round = 100;
                }
                String str = round + "%";
                TextView textView = soraActivity.progressText;
                if (textView != null) {
                    textView.setText(str);
                }
                ProgressBar progressBar = soraActivity.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(round);
                }
            }
        }
    }

    @Override // C0.i
    public final void e() {
    }

    @Override // C0.i
    public final void f(C0.k_2 download) {
    }
}
