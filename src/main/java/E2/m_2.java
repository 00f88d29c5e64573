package E2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Material's BottomSheetDialogFragment under its short name: its callbacks reach the short-named hooks. */
public class m_2 extends BottomSheetDialogFragment {
    /** mDialog, kept in step with getDialog() before each hook. */
    public Dialog q0;
    /** mTag: null until the sheet is shown, as the real tag is. */
    public String J;

    /** onCreate. */
    public void w(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated. */
    public void G(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J = getTag();
        w(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        q0 = getDialog();
        return x(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        q0 = getDialog();
        G(view);
    }

    /** show(manager, tag). */
    public final void R(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** dismiss(); with allowStateLoss, dismissAllowingStateLoss(). */
    public final void O(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    /** isVisible(). */
    public final boolean s() {
        return isVisible();
    }

    /** getResources(). */
    public final android.content.res.Resources k() {
        return getResources();
    }

    /** getString(id). */
    public final String l(int resId) {
        return getString(resId);
    }
}
