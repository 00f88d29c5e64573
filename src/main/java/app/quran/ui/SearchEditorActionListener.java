/*
 * Reacts to the keyboard's search action in three search boxes, chosen by mode: 0 for
 * SoraListFragment, 1 for SearchDialogFragment and any other value for SoraActivity, with target
 * cast to match. Mode 0 and the default mode filter with the trimmed query, swap the clear button
 * and search icon, drop focus and hide the keyboard. Mode 1 leaves all of that to submitSearch.
 */
package app.quran.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fennedex.quranmoyasar.SoraActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Must have the type its mode casts it to, or onEditorAction throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public SearchEditorActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event counts as consumed only for IME_ACTION_SEARCH; other actions return false, so
        // the editor's default handling still runs.
        boolean consumed = true;
        switch (this.mode) {
            case 0: {
                SoraListFragment owner = (SoraListFragment) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = owner.searchInput.getText().toString().trim();
                    // A blank or whitespace-only query clears the filter with null and shows the
                    // search icon; any other query shows the clear button in place of the icon.
                    if (query.isEmpty()) {
                        owner.filterSuras(null);
                        owner.clearButton.setVisibility(View.GONE);
                        owner.searchIcon.setVisibility(View.VISIBLE);
                    } else {
                        owner.filterSuras(query);
                        owner.clearButton.setVisibility(View.VISIBLE);
                        owner.searchIcon.setVisibility(View.GONE);
                    }
                    owner.searchInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) owner.hostActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard however it was opened.
                    imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
                } else {
                    consumed = false;
                }
                break;
            }
            case 1: {
                SearchDialogFragment dialog = (SearchDialogFragment) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dialog.submitSearch();
                } else {
                    consumed = false;
                }
                break;
            }
            default: {
                SoraActivity activity = (SoraActivity) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = activity.searchInput.getText().toString().trim();
                    if (query.isEmpty()) {
                        activity.applySearch(null);
                        activity.clearButton.setVisibility(View.GONE);
                        activity.searchIcon.setVisibility(View.VISIBLE);
                    } else {
                        activity.applySearch(query);
                        activity.clearButton.setVisibility(View.VISIBLE);
                        activity.searchIcon.setVisibility(View.GONE);
                    }
                    activity.searchInput.clearFocus();
                    // The activity hides the keyboard through its own hideKeyboard method rather
                    // than calling InputMethodManager here.
                    activity.hideKeyboard(activity.searchInput);
                } else {
                    consumed = false;
                }
                break;
            }
        }
        return consumed;
    }
}
