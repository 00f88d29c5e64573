/*
 * Ties a search dialog button to its dialog fragment, with the action code fixed when the listener
 * is built. SearchDialogFragment uses 0 for its submit button and 1 for its cancel button.
 */
package app.quran.ui;

import android.view.View;

/**
 * Action 0 runs the search. Every other action value dismisses the dialog.
 */
public final class SearchDialogClickListener implements View.OnClickListener {
  public final int action;
  public final SearchDialogFragment dialog;

  public SearchDialogClickListener(SearchDialogFragment dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {

    switch (action){
      case 0:
        dialog.submitSearch();
        break;
      default:
        dialog.dismiss();
        break;
    }
  }
}
