package h;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** AppCompat's AlertController.AlertParams: the fields h.g_2.create() hands to the builder. */
public final class d_2 {
    /** Icon resource id. */
    public int c;
    /** Icon drawable. */
    public Drawable d;
    /** Message. */
    public CharSequence g;
    /** Positive button text and listener. */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Negative button text and listener. */
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    /** Neutral button text and listener. */
    public CharSequence l;
    public DialogInterface.OnClickListener m;
    /** Cancelable; null keeps the builder's own setting. */
    public Boolean n;
}
