/*
 * Handles the two buttons of the notification prompt shown by the main activity. Type 0 acts only
 * on API level 33 and above, where POST_NOTIFICATIONS is a runtime permission. If the permission
 * check reports it denied, the app's notification settings screen is opened; otherwise the
 * permission is requested with a request code read from an integer resource. Any other type saves
 * the PREF_DAILY_AYAH preference as true. Both paths dismiss the dialog last, whether or not their
 * step failed.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;

/**
 * Dialog listener for the notification prompt.
 *
 * <p>Either opens the app's notification settings or requests the POST_NOTIFICATIONS
 * permission, or stores a preference flag for the user's choice.
 *
 */
public final class NotificationDialogListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final MainActivity activity;

    public NotificationDialogListener(MainActivity mainActivity, int optionType)
    {
        this.type = optionType;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity mainActivity = this.activity;
        switch (this.type)
        {
            case 0:
            {
                int sdkInt = Build.VERSION.SDK_INT;
                // sdkInt > 32 means API 33 or newer. On older releases this button only dismisses
                // the dialog.
                if (sdkInt > 32) {
                    if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED)
                    {
                        // The package name tells the settings screen which app's notification page
                        // to show.
                        String packageName = mainActivity.getPackageName();
                        try {
                            Intent intent = new Intent();
                            if (sdkInt > 26) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else if (sdkInt == 26) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                            } else {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", packageName);
                                intent.putExtra("app_uid", mainActivity.getApplicationInfo().uid);
                            }
                            // Wrapped in try, so a device without this settings screen reports the
                            // error instead of failing the click.
                            mainActivity.startActivity(intent);
                        } catch (Exception e) {
                            AppUtils.reportError(e, false);
                        }
                    }
                    else
                    {
                        // The request code comes from R.integer.REQUEST_NOTIFICATIONS, so a
                        // permission result handler can recognise this request by comparing
                        // against the same resource.
                        mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, mainActivity.getResources().getInteger(R.integer.REQUEST_NOTIFICATIONS));
                    }
                }
                dialog.dismiss();
                break;
            }
            default:
            {
                try {
                    SharedPreferences sharedPreferences = mainActivity.preferences;
                    // When the activity has no preferences object, the choice is not saved, but
                    // the dialog still closes.
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(mainActivity.getString(R.string.PREF_DAILY_AYAH), true);
                        // apply writes asynchronously, so the click does not wait on disk.
                        editor.apply();
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
