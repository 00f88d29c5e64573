/*
 * Robolectric test that launches the app through AppStart and checks the home screen: that it is
 * MainActivity, its tabs and pager page, the size of the sura list, click listeners on six buttons
 * and the bookmark button's label. findRecycler walks the view tree depth-first to reach the list
 * that sits inside the pager's page.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts to its home screen with the tabs, the sura list, the menu and the counter. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheHomeScreen() throws Exception {
        Activity activity = AppStart.launch().get();
        assertTrue(activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;

        // Tab 0's text must equal the tab_tilawa string, and the pager must open on page 0.
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals(activity.getString(R.string.tab_tilawa), main.tabLayout.getTabAt(0).getText().toString());
        assertEquals(0, main.viewPager.getCurrentItem());

        RecyclerView suras = findRecycler(main.viewPager);
        assertNotNull("the sura list is shown", suras);
        // The Quran has 114 suras, so the list must have one row for each.
        assertEquals(114, suras.getAdapter().getItemCount());

        // Only whether a listener is set is checked, not what a click does.
        for (int id : new int[]{R.id.MainActivity_allSurahsButton, R.id.MainActivity_bookmarkedAyahsButton,
                R.id.MainActivity_close_up_search_button, R.id.MainActivity_ready_questions_button,
                R.id.MainActivity_settingsButton, R.id.MainActivity_aboutButton}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        assertEquals(activity.getString(R.string.verses_bookmarks_button_text),
                ((TextView) activity.findViewById(R.id.MainActivity_BookMarkButton)).getText().toString());
    }

    /** The first page's list: the innermost RecyclerView under the pager. */
    static RecyclerView findRecycler(View view) {
        // Children are searched before the view itself, so for a RecyclerView nested inside
        // another the inner one is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A view qualifies only if it is a RecyclerView with a parent and an adapter that is not a
        // FragmentStateAdapter; that last check skips ViewPager2's own internal RecyclerView,
        // which holds the pages through such an adapter.
        return view instanceof RecyclerView && !(view.getParent() == null) && ((RecyclerView) view).getAdapter() != null
                && !(((RecyclerView) view).getAdapter() instanceof androidx.viewpager2.adapter.FragmentStateAdapter) ? (RecyclerView) view : null;
    }
}
