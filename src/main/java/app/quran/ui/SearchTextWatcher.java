/*
 * Reacts to edits in a search field for one of two screens chosen by kind: 0 means target is a
 * SoraListFragment, and any other value means a SoraActivity. During each change it swaps which of
 * the clear button and the search icon is visible. After the change it passes the trimmed text, or
 * null when blank, to that screen's filter method.
 */
package app.quran.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennedex.quranmoyasar.SoraActivity;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * Decides the cast applied to target; a target of the other type throws ClassCastException on
     * the first edit.
     */
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing happens before a change, for any kind.
        switch (kind) {
            case 0: break;
            default: break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                SoraListFragment fragment = (SoraListFragment) target;
                // Trimming makes whitespace-only text count as empty: "  " shows the search icon
                // and hides the clear button.
                if (fragment.searchInput.getText().toString().trim().isEmpty()) {
                    fragment.clearButton.setVisibility(View.GONE);
                    fragment.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    fragment.clearButton.setVisibility(View.VISIBLE);
                    fragment.searchIcon.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                SoraActivity activity = (SoraActivity) target;
                if (activity.searchInput.getText().toString().trim().isEmpty()) {
                    activity.clearButton.setVisibility(View.GONE);
                    activity.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.clearButton.setVisibility(View.VISIBLE);
                    activity.searchIcon.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                SoraListFragment fragment = (SoraListFragment) target;
                String searchText = fragment.searchInput.getText().toString().trim();
                // Blank text passes null, so the screen resets instead of searching; filterSuras
                // then scrolls back to the top.
                if (searchText.isEmpty()) {
                    fragment.filterSuras(null);
                } else {
                    fragment.filterSuras(searchText);
                }
                break;
            }
            default: {
                SoraActivity activity = (SoraActivity) target;
                String searchText = activity.searchInput.getText().toString().trim();
                if (searchText.isEmpty()) {
                    activity.applySearch(null);
                } else {
                    activity.applySearch(searchText);
                }
                break;
            }
        }
    }
}
