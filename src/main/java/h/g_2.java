package h;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** AppCompat's AlertDialog.Builder; create() first applies the fields set on its params holder a. */
public class g_2 extends AlertDialog.Builder {
    public final d_2 a = new d_2();

    public g_2(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        if (a.c != 0) setIcon(a.c);
        if (a.d != null) setIcon(a.d);
        if (a.g != null) setMessage(a.g);
        if (a.h != null || a.i != null) setPositiveButton(a.h, a.i);
        if (a.j != null || a.k != null) setNegativeButton(a.j, a.k);
        if (a.l != null || a.m != null) setNeutralButton(a.l, a.m);
        if (a.n != null) setCancelable(a.n);
        return super.create();
    }
}
