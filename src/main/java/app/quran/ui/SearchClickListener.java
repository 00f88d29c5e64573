/*
 * Handles the two buttons of the sora list search box in SoraListFragment, chosen by mode. Mode 0
 * focuses the input and opens the soft keyboard; any other mode empties the input, drops focus and
 * resets the filter.
 */
package app.quran.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SearchClickListener implements View.OnClickListener {

    public final int mode;
    public final SoraListFragment owner;

    public SearchClickListener(SoraListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                SoraListFragment fragment = this.owner;
                fragment.searchInput.requestFocus();
                InputMethodManager imm =
                    (InputMethodManager) fragment.hostActivity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    );
                imm.showSoftInput(fragment.searchInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            default: {
                SoraListFragment fragment = this.owner;
                fragment.searchInput.setText("");
                fragment.searchInput.clearFocus();
                // Passing null to filterSuras is the same call SearchEditorActionListener makes
                // for an empty query.
                fragment.filterSuras(null);
                break;
            }
        }
    }
}
