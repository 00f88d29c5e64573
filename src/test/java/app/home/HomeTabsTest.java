/*
 * Exercises the home screen's pager from the app's start: the sura list's search, the sura and
 * quarter rows that open the sura screen, and the history page filled by reading a sura. page
 * selects a tab the way a tap would and fetches that page's fragment. The laidOut helpers measure
 * a RecyclerView so its rows and visible range exist, and opened takes the intent a row click
 * started. Opening a sura only checks the intent's soraid and ayaid extras, except in the history
 * test, which builds a real sura screen first.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;
import app.quran.ui.HistoryFragment;
import app.quran.ui.QuartersFragment;
import app.quran.ui.SoraListFragment;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The home screen's three pages from the app's start: find a sura, open from each tab, reading history. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static MainActivity start() throws Exception {
        // The activity from AppStart.launch is cast, so the start screen must be a MainActivity.
        return (MainActivity) AppStart.launch().get();
    }

    /** The fragment of a pager page, shown as the user's tab tap shows it. */
    private static Fragment page(MainActivity main, int position) {
        main.tabLayout.getTabAt(position).select();
        // Gives the pager a second of looper time to finish switching pages before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ViewPager2's FragmentStateAdapter tags each page fragment with f and its item id, which
        // equals the position here.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // 1920 high, tall enough for the rows these tests read.
        return laidOut(list, 1920);
    }

    private static RecyclerView laidOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The sura list, a few rows high: the rows it shows, first and last. */
    private static int[] shown(SoraListFragment list) {
        // Runs the search's posted work before measuring.
        ShadowLooper.idleMainLooper();
        // Only 400 high, so the first and last visible rows show where the list has scrolled.
        LinearLayoutManager layout = (LinearLayoutManager) laidOut(list.recyclerView, 400).getLayoutManager();
        return new int[]{layout.findFirstVisibleItemPosition(), layout.findLastVisibleItemPosition()};
    }

    private static void assertShown(SoraListFragment list, int position) {
        int[] rows = shown(list);
        // The row counts as shown if it lies between the first and last visible rows.
        assertTrue(rows[0] <= position && position <= rows[1]);
    }

    private static Intent opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SoraActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void findsASuraByNameAndByNumber() throws Exception {
        SoraListFragment list = (SoraListFragment) page(start(), 0);
        // At the top, the 18th sura, at position 17, is not yet on screen.
        assertTrue(shown(list)[1] < 17);

        list.searchInput.setText("الكهف");
        // Positions count from 0, so position 17 is sura 18.
        assertShown(list, 17);
        assertEquals(View.VISIBLE, list.clearButton.getVisibility());
        // Arabic digits, and a name typed without hamza and with alef maqsura (الأعلى, sura 87).
        list.searchInput.setText("١١٠");
        // Sura 110 sits at position 109.
        assertShown(list, 109);
        list.searchInput.setText("الاعلى");
        // The search action is sent as the keyboard would send it.
        list.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShown(list, 86);
        // Nothing matches: the list stays where it is.
        int first = shown(list)[0];
        list.searchInput.setText("zzz");
        // A search with no match leaves the first visible row where it was.
        assertEquals(first, shown(list)[0]);

        list.clearButton.performClick();
        assertEquals("", list.searchInput.getText().toString());
        assertEquals(View.GONE, list.clearButton.getVisibility());
        // Clearing scrolls the list back to the top.
        assertEquals(0, shown(list)[0]);
    }

    @Test
    public void suraAndQuarterRowsOpenWhatTheyShow() throws Exception {
        MainActivity main = start();
        SoraListFragment suras = (SoraListFragment) page(main, 0);
        View fatiha = row(suras.recyclerView, 0);
        assertEquals("سورة الفَاتِحَة", text(fatiha, R.id.scrollingviewitem_suraname1));
        assertEquals("مكية", text(fatiha, R.id.scrollingviewitem_suratranslation));
        assertEquals("٧ آيات", text(fatiha, R.id.scrollingviewitem_suranumber));
        View baqara = row(suras.recyclerView, 1);
        assertEquals("مدنية", text(baqara, R.id.scrollingviewitem_suratranslation));
        assertEquals("٢٨٦ آية", text(baqara, R.id.scrollingviewitem_suranumber));
        baqara.performClick();
        // The click opens the sura screen with the sura number as the soraid string.
        assertEquals("2", opened(main).getStringExtra("soraid"));

        QuartersFragment quarters = (QuartersFragment) page(main, 1);
        // The juz label heads the first quarter of each juz only.
        assertEquals(View.VISIBLE, row(quarters.recyclerView, 0).findViewById(R.id.quarter_hezb).getVisibility());
        View second = row(quarters.recyclerView, 1);
        assertEquals(View.GONE, second.findViewById(R.id.quarter_hezb).getVisibility());
        assertEquals("سورة البَقَرَة", text(second, R.id.item_label));
        second.performClick();
        Intent quarter = opened(main);
        assertEquals("2", quarter.getStringExtra("soraid"));
        // The quarter row opens its sura at the quarter's starting verse, passed as ayaid.
        assertEquals("26", quarter.getStringExtra("ayaid"));
    }

    @Test
    public void aVerseReadShowsUpInHistoryAndResumes() throws Exception {
        AppStart.withoutRecitation();
        // Reading sura 112: its four verses fit on the screen, so the last one is the one read.
        SoraActivity sora = Robolectric.buildActivity(SoraActivity.class,
                new Intent(GlobalApplication.instance, SoraActivity.class).putExtra("soraid", "112")).setup().get();
        ShadowLooper.idleMainLooper();
        // Laid out 1920 high, so all four verses are on screen before the home screen opens.
        laidOut(sora.findViewById(R.id.rvVerses));

        MainActivity main = start();
        HistoryFragment history = (HistoryFragment) page(main, 2);
        // That one reading is the only history entry.
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        View read = row(history.recyclerView, 0);
        assertEquals("سورة الإِخْلَاص", text(read, R.id.item_number));
        assertEquals("الآية ٤", text(read, R.id.item_label));
        read.performClick();
        Intent resume = opened(main);
        assertEquals("112", resume.getStringExtra("soraid"));
        // Resuming reopens the sura at the verse last read.
        assertEquals("4", resume.getStringExtra("ayaid"));
    }
}
