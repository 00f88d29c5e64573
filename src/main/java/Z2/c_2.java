package Z2;

import com.google.android.material.tabs.TabLayout;

/** Material's TabLayout.OnTabSelectedListener; unselect and reselect do nothing unless overridden. */
public interface c_2 extends TabLayout.OnTabSelectedListener {
    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
