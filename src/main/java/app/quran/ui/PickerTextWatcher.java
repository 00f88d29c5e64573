/*
 * Reacts to edits in the go-to dialog's text fields, and the mode chooses the field. Mode 0 treats
 * the text as a sora search, moves the host's sora picker to the match and limits the aya range to
 * that sora through clampAyaNumber. Any other mode keeps the aya field's number within the host's
 * minAya and maxAya and strips leading zeros.
 */
package app.quran.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.log.AppUtils;

public final class PickerTextWatcher implements TextWatcher {
    public final int mode;
    public final GotoDialogFragment host;

    public PickerTextWatcher(GotoDialogFragment gotoDialogFragment, int mode) {
        this.mode = mode;
        this.host = gotoDialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                try {
                    String query = editable.toString().trim();
                    GotoDialogFragment gotoDialogFragment = this.host;
                    int searchSora;
                    // Clearing the search resets to sora 1, while a search with no match (a result
                    // of 0 or less) leaves the picker where it was.
                    if (query.isEmpty()) {
                        NumberPicker picker = gotoDialogFragment.soraPicker;
                        if (picker != null) {
                            picker.setValue(1);
                        }
                        gotoDialogFragment.clampAyaNumber(1);
                    } else {
                        searchSora = gotoDialogFragment.searchSora(query);
                        if (searchSora > 0) {
                            NumberPicker picker = gotoDialogFragment.soraPicker;
                            if (picker != null) {
                                picker.setValue(searchSora);
                            }
                            gotoDialogFragment.clampAyaNumber(searchSora);
                        }
                    }
                    return;
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                    return;
                }
            default:
                GotoDialogFragment gotoDialogFragment2 = this.host;
                try {
                    String text = editable.toString().trim();
                    // Empty or non-numeric text makes parseInt throw; the catch reports it and
                    // leaves the field unchanged.
                    int number = Integer.parseInt(text);
                    TextView textView = gotoDialogFragment2.ayaInput;
                    if (textView != null) {
                        // Rewriting the text fires this watcher again. The new value, for example
                        // maxAya replacing "300", then lies in range with no leading zero, so the
                        // second pass changes nothing as long as minAya does not exceed maxAya.
                        if (number < gotoDialogFragment2.minAya) {
                            textView.setTextKeepState(String.valueOf(gotoDialogFragment2.minAya));
                        } else if (number > gotoDialogFragment2.maxAya) {
                            textView.setTextKeepState(String.valueOf(gotoDialogFragment2.maxAya));
                        } else if (text.length() > 1 && text.startsWith("0")) {
                            gotoDialogFragment2.ayaInput.setTextKeepState(String.valueOf(number));
                        }
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
