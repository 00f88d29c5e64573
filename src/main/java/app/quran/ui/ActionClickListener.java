/*
 * Dispatches one click to an object whose type depends on an integer code. Codes 0 to 3 close a
 * fragment or its dialog, 4 empties a text field, 5 forwards to an icon delegate, and 6 switches
 * whether a text field masks its characters. The target is held as a plain Object and cast inside
 * the matching case. The code and the object passed to the constructor must therefore agree, or
 * the click fails with ClassCastException. Codes 4 and 6 read the delegate's view field at click
 * time and then call refreshState.
 */
package app.quran.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import textfield.ClearTextDelegate;
import textfield.IconClickDelegate;
import textfield.PasswordToggleDelegate;

/**
 * Centralized click listener shared by several dialogs and text fields.
 *
 * <p>Uses a {@link #type} integer switch to identify exactly which UI element
 * triggered the event. Dismisses dialogs, clears text input, toggles text
 * visibility, or forwards the click to its target.
 * 
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final int type;
    /**
     * Cast on each click to the class that the type expects. For example, type 0 expects a
     * ProgressDialogFragment, and that is how ProgressDialogFragment wires its OK button.
     */
    public final Object target;

    public ActionClickListener(int optionType, Object targetObject) {
        this.type = optionType;
        this.target = targetObject;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.target;
                progressDialogFragment.dismiss();
                break;
            }
            case 1: {
                AyaPlayerFragment ayaPlayerFragment = (AyaPlayerFragment) this.target;
                ayaPlayerFragment.dismiss();
                break;
            }
            case 2: {
                AudioListSheet audioListSheet = (AudioListSheet) this.target;
                // getDialog can return null when the sheet has no dialog, and then the click is
                // ignored.
                Dialog dialog = audioListSheet.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            }
            case 3: {
                AyahDetailsFragment ayahDetailsFragment = (AyahDetailsFragment) this.target;
                ayahDetailsFragment.dismiss();
                break;
            }
            case 4: {
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) this.target;
                EditText editText = clearTextDelegate.editText;
                // With no EditText attached, nothing is cleared and refreshState is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clearing the Editable empties the existing text object in place instead
                        // of setting a new one.
                        text.clear();
                    }
                    clearTextDelegate.refreshState();
                    break;
                }
                break;
            }
            case 5: {
                IconClickDelegate iconClickDelegate = (IconClickDelegate) this.target;
                iconClickDelegate.onIconClicked();
                break;
            }
            case 6: {
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) this.target;
                TextView textView = passwordToggleDelegate.textView;
                if (textView != null) {
                    // The cursor position is saved before the change and restored after it, so
                    // toggling does not move the cursor. A value of -1 means no selection, and the
                    // restore is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleDelegate.textView;
                    // Masked text becomes plain when its transformation is removed. Any other
                    // state, including a non-password transformation, gets masking.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleDelegate.textView.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.textView.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshState();
                    break;
                }
                break;
            }
            default: {
                datepicker.DatePickerClickTarget pickerComponent = (datepicker.DatePickerClickTarget) this.target;
                pickerComponent.S();
                throw null;
            }
        }
    }
}
