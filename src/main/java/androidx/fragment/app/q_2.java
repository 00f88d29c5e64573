package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Fragment under its short name: its callbacks reach the short-named hooks the app overrides. */
public class q_2 extends Fragment {
    /** mArguments, kept in step with getArguments() before each hook. */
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

    /** onViewCreated. */
    public void G(View view) {
    }

    /** onResume. */
    public void C() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        r = getArguments();
        if (context instanceof androidx.appcompat.app.AppCompatActivity) v((androidx.appcompat.app.AppCompatActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        r = getArguments();
        return x(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        G(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
    }

    /** getResources(). */
    public final Resources k() {
        return getResources();
    }

    /** getString(id). */
    public final String l(int resId) {
        return getString(resId);
    }

    /** getString(id, args). */
    public final String m(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** startActivity(intent). */
    public final void N(Intent intent) {
        startActivity(intent);
    }
}
