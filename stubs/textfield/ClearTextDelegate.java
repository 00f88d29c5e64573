package textfield;

import android.widget.EditText;

/**
 * Stands in for Material's package-private clear-text end-icon delegate of a text field, whose
 * click handler was merged into ActionClickListener (type 4). No app code creates one.
 */
public abstract class ClearTextDelegate {
    public EditText editText;

    public abstract void refreshState();
}
