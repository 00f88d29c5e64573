/*
 * Handles two buttons on the azkar screen: kind 0 opens settings, and any other kind closes the
 * screen.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.SettingsActivity;

public final class AzkarClickListener implements View.OnClickListener {
    public final int kind;
    public final AzkarActivity activity;

    public AzkarClickListener(AzkarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AzkarActivity azkarActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Settings is started through the activity's launcher rather than startActivity,
                // so its result comes back to the callback AzkarActivity registered for that
                // launcher.
                azkarActivity.launcher.launch(new Intent(azkarActivity, SettingsActivity.class));
                return;
            default:
                azkarActivity.finish();
                return;
        }
    }
}
