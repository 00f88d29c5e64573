package app.quran.ui;

public final class SoraPagerAdapter extends androidx.viewpager2.adapter.d_2 {

    @Override
    public int a() {
        // Always returns 3, independent of fragment manager or lifecycle state.
        return 3;
    }

    public SoraPagerAdapter(androidx.fragment.app.I_2 fragmentManager, androidx.lifecycle.t_2 lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
