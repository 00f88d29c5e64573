/*
 * Routes taps on the settings screen by kind. The actions are opening the translations list,
 * saving, opening the system notification settings for this app, closing the screen, and flipping
 * one of four checkboxes. Every action works on the SettingsActivity passed in, either through its
 * public checkbox fields or through its saveSettings method.
 */
package app.quran.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.TranslationsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Started with startActivity, so no result comes back to this screen.
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) TranslationsActivity.class));
                return;
            case 1:
                // Kind 1 and any unlisted kind, such as 8, both save the settings.
                settingsActivity.saveSettings();
                return;
            case 2:
                String packageName = settingsActivity.getPackageName();
                try {
                    Intent intent = new Intent();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Above API 26 the intent also gets FLAG_ACTIVITY_NEW_TASK, and at exactly 26
                    // it does not. Below 26, the package and uid go in under the plain keys
                    // app_package and app_uid instead of EXTRA_APP_PACKAGE.
                    if (sdkInt > Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (sdkInt == Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", packageName);
                        intent.putExtra("app_uid", settingsActivity.getApplicationInfo().uid);
                    }
                    settingsActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                    return;
                }
            case 3:
                // Closes the screen without calling saveSettings first.
                settingsActivity.finish();
                return;
            case 4:
                // Kinds 4–7 flip a checkbox so a tap on its row toggles it. Kind 5 maps to
                // showStatusBarCheckBox and kind 6 to keyNavigationCheckBox.
                settingsActivity.controllerTimeoutCheckBox.setChecked(!settingsActivity.controllerTimeoutCheckBox.isChecked());
                return;
            case 5:
                settingsActivity.showStatusBarCheckBox.setChecked(!settingsActivity.showStatusBarCheckBox.isChecked());
                return;
            case 6:
                settingsActivity.keyNavigationCheckBox.setChecked(!settingsActivity.keyNavigationCheckBox.isChecked());
                return;
            case 7:
                settingsActivity.limitAudioOneReciterCheckBox.setChecked(!settingsActivity.limitAudioOneReciterCheckBox.isChecked());
                return;
            default:
                settingsActivity.saveSettings();
                return;
        }
    }
}
