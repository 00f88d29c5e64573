/*
 * Click handler for the translations screen: action 0 closes TranslationsActivity, and any other
 * action calls its reload method.
 */
package app.quran.ui;

import android.view.View;

import com.fennedex.quranmoyasar.TranslationsActivity;

public final class TranslationsClickListener implements View.OnClickListener {

    public final int action;
    public final TranslationsActivity activity;

    public TranslationsClickListener(
        TranslationsActivity activity,
        int action
    ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TranslationsActivity activity = this.activity;
        // Only 0 is singled out, so every non-zero action value reloads.
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                activity.reload();
                break;
            }
        }
    }
}
