/*
 * Walks the azkar screens from the app's start: the home button opens the categories, a category
 * row opens its zekr list, and the bookmarks screen opens from the categories. follow turns each
 * started intent into the next activity, and row lays a list out so its rows exist. zekrBookmarks
 * reads the bookmark count straight from the preferences database, where one test also inserts a
 * row by hand. The counter, its click sound and the bookmark add, open, delete and clear flows are
 * checked against the views, the toasts and that count.
 */
package app.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.SoundPlayer;

import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.AzkarCategoriesActivity;
import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Azkar from the app's start: categories with the badge, the counter and its sound, zekr bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class AzkarTest {

    private static void click(View view) {
        // Idling after the click runs its posted work, so the next assertion sees the result.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the last click asked for, as Android would. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // The intent the last click started; the test fails if it targets another activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from that intent so its extras reach the new activity.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return next;
    }

    private static RecyclerView layOut(Activity activity, int listId, int height) {
        RecyclerView list = activity.findViewById(listId);
        // Exactly 1080 by the given height, so rows are laid out only as far as that height
        // reaches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static View row(Activity activity, int listId, int position) {
        // 20000 pixels is tall enough for every row these tests ask for; a position past the list
        // gives a null holder.
        return layOut(activity, listId, 20000).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int zekrBookmarks() {
        DatabaseHelper db = GlobalApplication.instance.getPreferencesDatabase();
        // Opened before db.db is used.
        db.openDatabase();
        try (Cursor cursor = db.db.rawQuery("SELECT COUNT(id) FROM azkar_bookmarks", null)) {
            cursor.moveToFirst();
            // COUNT always yields one row, so moveToFirst lands on it even with no bookmarks.
            return cursor.getInt(0);
        }
    }

    private static ActivityController<AzkarCategoriesActivity> openCategories() throws Exception {
        Activity home = AppStart.launch().get();
        // This button opens the azkar categories, as follow checks.
        click(home.findViewById(R.id.MainActivity_allSurahsButton));
        return follow(home, AzkarCategoriesActivity.class);
    }

    private static AzkarActivity openCategory(AzkarCategoriesActivity categories, int position) {
        click(row(categories, R.id.content_list_holder, position));
        return follow(categories, AzkarActivity.class).get();
    }

    private static void confirm() {
        // The latest alert dialog is the confirmation the last click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoriesAreListedWithTheBookmarkBadge() throws Exception {
        ActivityController<AzkarCategoriesActivity> screen = openCategories();
        AzkarCategoriesActivity categories = screen.get();
        TextView badge = categories.findViewById(R.id.bookmark_count_text);
        // With no bookmarks yet, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        RecyclerView list = categories.findViewById(R.id.content_list_holder);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("أذكار المساء", ((TextView) row(categories, R.id.content_list_holder, 1)
                .findViewById(R.id.azkar_category_title)).getText().toString());

        // The bookmark goes straight into the table, not through any screen, so the badge is shown
        // to read the table.
        GlobalApplication.instance.getPreferencesDatabase().execSql(
                "INSERT INTO azkar_bookmarks (zekr_id, category_id, created_at) VALUES (?,?,?)",
                new String[]{"5", "2", "2024-01-02 10:07:00"});
        // The badge is refreshed on resume, so pause and resume pick up the new row.
        screen.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        AzkarActivity evening = openCategory(categories, 1);
        assertEquals("أذكار المساء", ((TextView) evening.findViewById(R.id.azkar_header_category)).getText().toString());
        // The evening category holds four azkar.
        assertEquals(4, ((RecyclerView) evening.findViewById(R.id.azkar_list)).getAdapter().getItemCount());
    }

    @Test
    public void aZekrCountsDownToZeroThenResets() throws Exception {
        AzkarActivity azkar = openCategory(openCategories().get(), 0);
        View card = row(azkar, R.id.azkar_list, 2);
        TextView count = card.findViewById(R.id.zekr_count_btn);
        View reset = card.findViewById(R.id.zekr_reset_btn);
        // Row 2 starts with three repetitions left.
        assertEquals(azkar.getString(R.string.reference_remaining, "3"), count.getText().toString());

        // Each click counts one down: 3 to 2 here, then two more reach 0.
        click(count);
        assertEquals(azkar.getString(R.string.counter_text, "2"), count.getText().toString());
        click(count);
        click(count);
        // At 0 the counter dims to 0.3 and the count button gives way to the reset button.
        assertEquals(0.3f, card.findViewById(R.id.counter_layout).getAlpha(), 0.001f);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, reset.getVisibility());

        // Reset restores full opacity, swaps the buttons back and starts over at 3.
        click(reset);
        assertEquals(1f, card.findViewById(R.id.counter_layout).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.GONE, reset.getVisibility());
        assertEquals(azkar.getString(R.string.counter_text, "3"), count.getText().toString());
    }

    /** Waits until the sound thread has taken every queued command. */
    private static void drain(SoundPlayer player) throws InterruptedException {
        // Polls every 10 ms for at most 200 rounds, about 2 s; the final 50 ms lets the thread
        // finish a command it has taken but not yet played.
        for (int i = 0; i < 200 && !player.queue.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    @Test
    public void theClickSoundsOnlyWithTheSettingOn() throws Exception {
        AzkarActivity azkar = openCategory(openCategories().get(), 0);
        SoundPlayer player = azkar.adapter.soundPlayer;
        // The shadow records each resource the pool plays.
        ShadowSoundPool pool = shadowOf(player.soundPool);
        View count = row(azkar, R.id.azkar_list, 3).findViewById(R.id.zekr_count_btn);

        click(count);
        drain(player);
        assertTrue(pool.wasResourcePlayed(R.raw.click));

        // Cleared so the second check sees only plays made after the setting is off.
        pool.clearPlayed();
        // commit writes at once, so the next click already reads the setting as off.
        azkar.preferences.edit().putBoolean(azkar.getString(R.string.settings_azkar_sounds), false).commit();
        click(count);
        drain(player);
        assertFalse(pool.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void bookmarkAZekrThenOpenDeleteAndDeleteAll() throws Exception {
        AzkarCategoriesActivity categories = openCategories().get();
        AzkarActivity azkar = openCategory(categories, 0);
        // The zekr_play_btn of row 3 adds a bookmark for that zekr.
        click(row(azkar, R.id.azkar_list, 3).findViewById(R.id.zekr_play_btn));
        assertEquals(azkar.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, zekrBookmarks());

        click(categories.findViewById(R.id.open_bookmarks));
        ActivityController<AzkarBookmarks> screen = follow(categories, AzkarBookmarks.class);
        AzkarBookmarks bookmarks = screen.get();
        View bookmark = row(bookmarks, R.id.azkar_list, 0);
        assertEquals("أذكار الصباح", ((TextView) bookmark.findViewById(R.id.zekr_bookmark_category)).getText().toString());
        assertTrue(((TextView) bookmark.findViewById(R.id.zekr_bookmark_content)).getText().toString().startsWith("سُبْحَانَ"));

        // Opening a bookmark starts the zekr list at its zekr.
        click(bookmark);
        AzkarActivity opened = follow(bookmarks, AzkarActivity.class).get();
        // Only 300 pixels high, so few rows fit; the last visible being 3 shows the list was
        // brought to the bookmarked row.
        RecyclerView list = layOut(opened, R.id.azkar_list, 300);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());

        // Deleting asks first; confirm presses the dialog's positive button.
        click(bookmark.findViewById(R.id.zekr_bookmark_delete_btn));
        confirm();
        assertEquals(bookmarks.getString(R.string.zekr_bookmark_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, zekrBookmarks());

        // Two more bookmarks, made from the first zekr list, which is still alive under the
        // bookmarks screen.
        click(row(azkar, R.id.azkar_list, 0).findViewById(R.id.zekr_play_btn));
        click(row(azkar, R.id.azkar_list, 1).findViewById(R.id.zekr_play_btn));
        // The bookmarks list reloads on resume.
        screen.pause().resume();
        assertEquals(2, ((RecyclerView) bookmarks.findViewById(R.id.azkar_list)).getAdapter().getItemCount());
        // go_ayat_categories is the clear-all control on this screen; it also asks before
        // clearing.
        click(bookmarks.findViewById(R.id.go_ayat_categories));
        confirm();
        assertEquals(bookmarks.getString(R.string.zekr_bookmarks_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(0, zekrBookmarks());
        // With nothing left, the switcher shows the empty view.
        assertEquals(R.id.azkar_empty, ((ViewSwitcher) bookmarks.findViewById(R.id.azkar_switcher)).getCurrentView().getId());

        // With no bookmarks, a second press only shows a toast, so no confirm follows.
        click(bookmarks.findViewById(R.id.go_ayat_categories));
        assertEquals(bookmarks.getString(R.string.there_are_no_bookmarks), ShadowToast.getTextOfLatestToast());
    }
}
