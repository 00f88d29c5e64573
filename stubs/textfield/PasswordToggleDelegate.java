package textfield;

import android.widget.EditText;

/**
 * Stands in for Material's package-private password-toggle end-icon delegate of a text field, whose
 * click handler was merged into ActionClickListener (type 6). No app code creates one.
 */
public abstract class PasswordToggleDelegate {
    public EditText textView;

    public abstract void refreshState();
}
