/*
 * Click listener for an AzkarCategoriesActivity, whose action is chosen by the mode fixed at
 * construction.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.AzkarCategoriesActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final AzkarCategoriesActivity activity;

    public CategoryClickListener(AzkarCategoriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AzkarCategoriesActivity activity = this.activity;
        // Mode 0 finishes the activity. Every other value, negative ones included, starts
        // AzkarBookmarks with an explicit intent.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(activity, AzkarBookmarks.class));
                break;
        }
    }
}
