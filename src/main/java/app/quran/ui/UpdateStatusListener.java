/*
 * Receives install state updates from Play Core in-app updates and reflects them in the main
 * activity. While downloading, it writes a percentage into the progress indicator of the fragment
 * tagged AppUpdateDialog. That happens only when the fragment is found, resumed, added and marked
 * inProgress, and its indicator exists. Once the download finishes, it shows a success dialog and
 * posts a restart task for the activity five seconds later. Other install states are ignored.
 */
package app.quran.ui;

import android.os.Handler;
import android.view.View;

import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import app.log.AppUtils;

public final class UpdateStatusListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public UpdateStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        handleInstallState(state);
    }

    public final void handleInstallState(InstallState state) {
        MainActivity mainActivity = this.activity;
        // Looked up on each update instead of being stored. A null result means no update dialog
        // is attached, and the update is dropped.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        int installStatus = state.installStatus();
        if (installStatus == InstallStatus.DOWNLOADING) {
            try {
                if (progressDialogFragment == null) {
                    return;
                }
                if (!(progressDialogFragment.isResumed())) {
                    return;
                }
                if (progressDialogFragment.isAdded()) {
                    View view = progressDialogFragment.progressIndicator;
                    if (view == null) {
                        return;
                    }
                    // An indicator that is not shown is made visible before the progress is
                    // written. The following isShown check still fails if an ancestor is hidden or
                    // the view is not attached to a window.
                    if (!view.isShown()) {
                        progressDialogFragment.progressIndicator.setVisibility(View.VISIBLE);
                    }
                    if (progressDialogFragment.progressIndicator.isShown()) {
                        try {
                            if (!(progressDialogFragment.inProgress && progressDialogFragment.isResumed())) {
                                return;
                            }
                            if (progressDialogFragment.isAdded()) {
                                View view2 = progressDialogFragment.progressIndicator;
                                if (view2 == null) {
                                    return;
                                }
                                if (!view2.isShown()) {
                                    progressDialogFragment.progressIndicator.setVisibility(View.VISIBLE);
                                }
                                // The percentage is computed in float. For example, 3,000,000 of
                                // 12,000,000 bytes gives 25. A zero total yields NaN, which the
                                // int cast turns into 0, or Infinity, which casts to
                                // Integer.MAX_VALUE and is clamped to 100 below.
                                int progress = (int) (((float) state.bytesDownloaded() / ((float) state.totalBytesToDownload())) * 100.0f);
                                if (progress < 0 || progress > 100) {
                                    if (progress > 100) {
                                        progressDialogFragment.progressIndicator.setProgress(100);
                                        return;
                                    } else {
                                        progressDialogFragment.progressIndicator.setProgress(0);
                                        return;
                                    }
                                } else {
                                    progressDialogFragment.progressIndicator.setProgress(progress);
                                    return;
                                }
                            }
                        } catch (Exception e2) {
                            AppUtils.reportError(e2, false);
                        }
                    }
                }
            } catch (Exception e3) {
                AppUtils.reportError(e3, false);
            }
        } else if (installStatus == InstallStatus.DOWNLOADED) {
            // The 5 passed to the message resource matches the 5000 ms delay before the restart
            // task runs.
            mainActivity.showUpdateDialog(mainActivity.getString(R.string.app_update_success_title), mainActivity.getString(R.string.app_update_success_message, 5), "success");
            // The no-argument Handler binds to the calling thread's Looper, so this path needs a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new tasks.ActivityRestartTask(17, mainActivity), 5000L);
        }
    }
}
