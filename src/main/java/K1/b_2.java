package K1;

import androidx.viewpager2.widget.ViewPager2;

import com.fennedex.quranmoyasar.MainActivity;
import com.google.android.material.tabs.TabLayout;

/** ViewPager2.OnPageChangeCallback; mode 1: the home pager selects the tab of the page shown. */
public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    public final Object owner;

    public b_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = ((MainActivity) owner).tabLayout;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
