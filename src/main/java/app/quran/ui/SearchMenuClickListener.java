/*
 * Handles clicks for GlobalSearchActivity. Action 0 closes the activity, and any other action
 * reopens the search dialog prefilled with the activity's current keywords.
 */
package app.quran.ui;

import android.os.Bundle;
import android.view.View;

import com.fennedex.quranmoyasar.GlobalSearchActivity;

public final class SearchMenuClickListener implements View.OnClickListener {
  public final int action;
  public final GlobalSearchActivity activity;

  public SearchMenuClickListener(GlobalSearchActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GlobalSearchActivity activity = this.activity;

    switch (action){
      case 0: {
        activity.finish();
        break;
      }
      default: {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", activity.searchKeywords);
        // The tag check together with executePendingTransactions keeps rapid taps from stacking
        // dialogs. The new fragment is registered at once, so the next tap finds it and does
        // nothing.
        if (activity.getSupportFragmentManager().findFragmentByTag("GlobalSearchDialogFragment") == null) {
          SearchDialogFragment dialog = new SearchDialogFragment();
          dialog.setArguments(bundle);
          dialog.show(activity.getSupportFragmentManager(), "GlobalSearchDialogFragment");
          activity.getSupportFragmentManager().executePendingTransactions();
        }
        break;
      }
    }
  }
}
