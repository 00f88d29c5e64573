/*
 * Supplies the three tabs of a ViewPager2. FragmentStateAdapter calls createFragment as each page
 * is needed, and every call builds a new fragment.
 */
package app.quran.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SoraPagerAdapter extends FragmentStateAdapter {

    @Override
    public int getItemCount() {
        // Positions run from 0 to 2; any position other than 1 or 2 yields the sura list.
        return 3;
    }

    public SoraPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // The home tabs in order: tab_tilawa (suras), tab_tagweed (quarters), tab_tarekhy (history).
        switch (position) {
            case 1:
                return new QuartersFragment();
            case 2:
                return new HistoryFragment();
            default:
                return new SoraListFragment();
        }
    }
}
