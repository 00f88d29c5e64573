/*
 * Dismisses the dialog whose button was pressed. Every type value and every button index take the
 * same dismiss path.
 */
package app.quran.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog.
 * Used by the Main and Sora screens.
 *
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Code 0, code 1 and any other value all lead to dismiss.
     */
    public final int type;

    public DismissDialogListener(int optionType)
    {
        this.type = optionType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (this.type)
        {
            case 0:
            {
                dialog.dismiss();
                break;
            }
            case 1:
            {
                dialog.dismiss();
                break;
            }
            default:
            {
                dialog.dismiss();
                break;
            }
        }
    }
}
