/*
 * Drives an in-app update through the Play Core update API for the main activity. With type 0 it
 * receives the update-info result. When an update is available and the flexible flow is allowed,
 * it registers the activity's install-state listener on the activity's AppUpdateManager and starts
 * the flow through the activity's launcher. Any other type completes the update once the
 * AppUpdateInfo reports the download as done. onActivityResult turns the result code of the update
 * screen into one of three dialogs. The manager, the listener and the launcher are all read from
 * activity fields at callback time.
 */
package app.quran.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Listeners for the in-app update flow handled by {@link com.fennedex.quranmoyasar.MainActivity}.
 *
 * <p>Starts the update when one is available, completes it once its install status
 * reports it ready, and shows a dialog with the result of the update request.
 * 
 */
public final class MainUpdateListener implements OnSuccessListener<AppUpdateInfo>, ActivityResultCallback<ActivityResult>
{
    /**
     * 0 handles an update-availability result. Any other value handles an install-state change.
     * Both receive the AppUpdateInfo.
     */
    public final int type;
    /**
     * Supplies appUpdateManager, installStateListener and updateFlowLauncher, which are read on
     * each callback rather than kept in this object.
     */
    public final MainActivity activity;

    public MainUpdateListener(MainActivity mainActivity, int optionType) {
        this.type = optionType;
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Any other availability, such as no update or an update already in progress, ends
                // the callback without action.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // typeFlag is 1 and flags is 2|1 = 3, so the check below passes and no
                    // exception is thrown. The same holds for the second pair further down.
                    byte typeFlag = (byte) (0 | 1);
                    byte flags = (byte) (((byte) 2) | typeFlag);
                                if (flags != 3) {
                                    StringBuilder sb = new StringBuilder();
                                    if ((typeFlag & 1) == 0) {
                                        sb.append(" appUpdateType");
                                    }
                                    if ((flags & 2) == 0) {
                                        sb.append(" allowAssetPackDeletion");
                                    }
                                    throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                                }
                                // Unless the flexible flow is allowed the update cannot be launched,
                                // so nothing is registered.
                                if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                    try {
                                        AppUpdateManager updateManager = mainActivity.appUpdateManager;
                                        UpdateStatusListener updateStatusListener = mainActivity.installStateListener;
                                        // Registration holds the manager's monitor, so it cannot
                                        // interleave with other code that locks the same manager.
                                        synchronized (updateManager) {
                                            // Registered before the flow starts, so install-state
                                            // changes during the flexible update reach the
                                            // activity's listener.
                                            updateManager.registerListener(updateStatusListener);
                                        }
                                        AppUpdateManager updateManager2 = mainActivity.appUpdateManager;
                                        ActivityResultLauncher<IntentSenderRequest> launcher = mainActivity.updateFlowLauncher;
                                        byte typeFlag2 = (byte) (0 | 1);
                                        byte flags2 = (byte) (((byte) 2) | typeFlag2);
                                                if (flags2 != 3) {
                                                    StringBuilder sb2 = new StringBuilder();
                                                    if ((typeFlag2 & 1) == 0) {
                                                        sb2.append(" appUpdateType");
                                                    }
                                                    if ((flags2 & 2) == 0) {
                                                        sb2.append(" allowAssetPackDeletion");
                                                    }
                                                    throw new IllegalStateException("Missing required properties:".concat(sb2.toString()));
                                                }
                                        // The launcher can still be null here, and then the flow
                                        // stops after the listener is registered.
                                        // The manager launches the flow at most once for the same
                                        // AppUpdateInfo.
                                        if (launcher != null) {
                                            // Flexible options let the user keep using the app
                                            // while the download runs. The user's choice comes
                                            // back through the launcher's result callback.
                                            updateManager2.startUpdateFlowForResult(updateInfo, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
                                        }
                                    } catch (Exception e) {
                                        // Any failure in this block, including a null manager in
                                        // the synchronized statement, is reported rather than
                                        // thrown out of the success callback.
                                        AppUtils.reportError(e, false);
                                    }
                                }
                    return;
                }
                return;
            }
            default: {
                int installStatus = updateInfo.installStatus();
                // Only DOWNLOADED triggers completeUpdate, which installs the downloaded update
                // and restarts the app. Pending, downloading or failed statuses are ignored.
                if (installStatus == InstallStatus.DOWNLOADED) {
                    AppUpdateManager updateManager = this.activity.appUpdateManager;
                    updateManager.completeUpdate();
                    break;
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(ActivityResult launchResult) {
        MainActivity mainActivity = this.activity;
        // RESULT_OK means the user accepted and the download starts, and RESULT_CANCELED means the
        // user declined. Any other code, such as a failure inside the flow, is shown as an error.
        int resultCode = launchResult.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            mainActivity.showUpdateDialog(mainActivity.getString(R.string.update_start_title), mainActivity.getString(R.string.update_start_message), "progress");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mainActivity.showUpdateDialog(mainActivity.getString(R.string.update_canceled_title), mainActivity.getString(R.string.update_canceled_message), "canceled");
        } else {
            mainActivity.showUpdateDialog(mainActivity.getString(R.string.update_error_title), mainActivity.getString(R.string.update_error_message), "error");
        }
    }
}
