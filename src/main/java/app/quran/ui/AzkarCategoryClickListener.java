/*
 * Opens the azkar screen for a chosen category when a category row is clicked, passing the
 * category id and name as intent extras. The owning adapter's context is cast to
 * AzkarCategoriesActivity, and the new screen is launched from it. mode picks a switch branch, but
 * mode 0 and every other value run the same steps.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.AzkarCategoriesActivity;

public final class AzkarCategoryClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; 0 and any other value lead to the same launch.
     */
    public final int mode;
    public final ZekrListAdapter owner;
    public final String categoryId;
    public final String categoryName;

    public AzkarCategoryClickListener(ZekrListAdapter zekrListAdapter, String categoryId, String categoryName, int mode) {
        this.mode = mode;
        this.owner = zekrListAdapter;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ZekrListAdapter zekrListAdapter = this.owner;
                // The cast throws ClassCastException if the adapter was built with any other kind
                // of context.
                AzkarCategoriesActivity azkarCategoriesActivity = (AzkarCategoriesActivity) zekrListAdapter.context;
                Intent intent = new Intent(azkarCategoriesActivity, AzkarActivity.class);
                // The receiving screen must read these same two keys, "category_id" and
                // "category_name".
                intent.putExtra("category_id", this.categoryId);
                intent.putExtra("category_name", this.categoryName);
                azkarCategoriesActivity.startActivity(intent);
                return;
            default:
                ZekrListAdapter zekrListAdapter2 = this.owner;
                AzkarCategoriesActivity azkarCategoriesActivity2 = (AzkarCategoriesActivity) zekrListAdapter2.context;
                Intent intent2 = new Intent(azkarCategoriesActivity2, AzkarActivity.class);
                intent2.putExtra("category_id", this.categoryId);
                intent2.putExtra("category_name", this.categoryName);
                azkarCategoriesActivity2.startActivity(intent2);
                return;
        }
    }
}
