package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** DialogFragment under its short name: its callbacks reach the short-named hooks the app overrides. */
public class l_2 extends DialogFragment {
    /** mDialog and mArguments, kept in step with getDialog()/getArguments() before each hook. */
    public Dialog q0;
    public Bundle r;
    /** mCalled: the hooks' bodies set it; the real super call is made here. */
    public boolean O_3;

    /** onAttach, for a host that is an AppCompatActivity. */
    public void v(androidx.appcompat.app.AppCompatActivity activity) {
    }

    /** onCreateView. */
    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onStart (the dialog is shown by the real onStart before it). */
    public void E() {
    }

    /** onDestroy. */
    public void y() {
    }

    private void sync() {
        q0 = getDialog();
        r = getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sync();
        if (context instanceof androidx.appcompat.app.AppCompatActivity) v((androidx.appcompat.app.AppCompatActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sync();
        return x(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        sync();
        E();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sync();
        y();
    }

    /** show(manager, tag). */
    public final void R(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** setArguments(bundle). */
    public final void M(Bundle args) {
        setArguments(args);
        r = args;
    }

    /** dismiss(); with allowStateLoss, dismissAllowingStateLoss(). */
    public final void O(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    /** isAdded() / isVisible(). */
    public final boolean p() {
        return isAdded();
    }

    public final boolean s() {
        return isVisible();
    }

    /** startActivity(intent). */
    public final void N(android.content.Intent intent) {
        startActivity(intent);
    }

    /** getString(id) / getString(id, args). */
    public final String l(int resId) {
        return getString(resId);
    }

    public final String m(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
