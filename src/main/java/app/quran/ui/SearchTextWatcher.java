package app.quran.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Drives the search box of two screens. A kind of 0 means target is a SoraListFragment; any other
 * value means a SoraActivity. A mismatched target fails the cast on the first keystroke.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0: break;
            default: break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                SoraListFragment f = (SoraListFragment) target;
                // Reads the field rather than s, and trims it, so input of only spaces counts as
                // empty: the clear button is hidden and the search icon shown.
                if (f.searchInput.getText().toString().trim().isEmpty()) {
                    f.clearButton.setVisibility(View.GONE);
                    f.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    f.clearButton.setVisibility(View.VISIBLE);
                    f.searchIcon.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                SoraActivity a = (SoraActivity) target;
                if (a.searchInput.getText().toString().trim().isEmpty()) {
                    a.clearButton.setVisibility(View.GONE);
                    a.searchIcon.setVisibility(View.VISIBLE);
                } else {
                    a.clearButton.setVisibility(View.VISIBLE);
                    a.searchIcon.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                SoraListFragment f = (SoraListFragment) target;
                String searchText = f.searchInput.getText().toString().trim();
                // Blank input is passed on as null, never as an empty string.
                if (searchText.isEmpty()) {
                    f.filterSuras(null);
                } else {
                    f.filterSuras(searchText);
                }
                break;
            }
            default: {
                SoraActivity a = (SoraActivity) target;
                String searchText = a.searchInput.getText().toString().trim();
                // Same null-for-blank rule for the activity's verse search.
                if (searchText.isEmpty()) {
                    a.applySearch(null);
                } else {
                    a.applySearch(searchText);
                }
                break;
            }
        }
    }
}
