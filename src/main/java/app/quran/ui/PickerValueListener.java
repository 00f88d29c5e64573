/*
 * When the sora picker changes, takes focus off the search field and has the host fit the aya
 * number to the newly selected sora.
 */
package app.quran.ui;

import android.view.View;
import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final GotoDialogFragment host;

    public PickerValueListener(GotoDialogFragment gotoDialogFragment) {
        this.host = gotoDialogFragment;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        GotoDialogFragment host = this.host;
        View view = host.searchInput;
        if (view != null) {
            view.clearFocus();
        }
        host.clampAyaNumber(newValue);
    }
}
