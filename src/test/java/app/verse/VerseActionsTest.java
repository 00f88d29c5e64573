/*
 * Robolectric tests of what a reader can do with a verse, each starting from AppStart.launch so
 * the home screen exists. Sura screens come from openSura as controllers, rows come from a list
 * laid out 20000 pixels tall so every verse of sura 1 is bound, and bookmarkCount and uthmani read
 * the app's own databases to check what the screens stored or to build the expected text. Each tap
 * goes through click or confirm, which run the main looper afterwards so toasts, dialogs and list
 * updates have happened before the asserts.
 */
package app.verse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuartersFragment;

import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Verse actions from the app's start: bookmarks, the bookmarks screen, details, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class VerseActionsTest {

    /** Opens sura 1 the way the app's lists do, and returns the row view of the given verse. */
    private static View verseRow(Activity sora, int ayah) {
        // Verses count from 1 and adapter positions from 0, so verse 2 is row 1.
        return row(sora.findViewById(R.id.rvVerses), ayah - 1);
    }

    private static View row(RecyclerView list, int position) {
        // A height of 20000 pixels binds every row of a short list; a row beyond it would have no
        // holder and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ActivityController<SoraActivity> openSura(String sura) {
        AppStart.withoutRecitation();
        Intent intent = new Intent(GlobalApplication.instance, SoraActivity.class).putExtra("soraid", sura);
        ActivityController<SoraActivity> sora = Robolectric.buildActivity(SoraActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return sora;
    }

    private static int bookmarkCount() {
        DatabaseHelper db = GlobalApplication.instance.getPreferencesDatabase();
        db.openDatabase();
        // COUNT always yields one row, so moveToFirst needs no check; the table is read directly
        // to see what the screens wrote.
        try (Cursor cursor = db.db.rawQuery("SELECT COUNT(id) FROM ayahs_bookmarks", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The Uthmani text of a verse of sura 1, as the shipped database holds it. */
    private static String uthmani(int ayah) {
        // Reading the text from the database keeps the copy and share checks free of hardcoded
        // verse text.
        DatabaseHelper db = GlobalApplication.instance.getQuranDatabase();
        db.openDatabase();
        try (Cursor cursor = db.db.rawQuery("SELECT uthmanitext FROM aya WHERE soraid = 1 AND ayaid = ?", new String[]{String.valueOf(ayah)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        // Presses the positive button of the newest alert dialog, so it must follow the click that
        // opened that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bookmarkThenUnbookmarkAVerseAndTheHomeCounterFollows() throws Exception {
        ActivityController<Activity> home = AppStart.launch();
        TextView counter = home.get().findViewById(R.id.MainActivity_BookMarkButton);
        String label = home.get().getString(R.string.verses_bookmarks_button_text);
        assertEquals(label, counter.getText().toString());

        // Home is paused while the sura screen is in front and resumed after, since the counter is
        // expected to update on resume.
        home.pause();
        SoraActivity sora = openSura("1").get();
        View bookmark = verseRow(sora, 2).findViewById(R.id.bookmark);
        click(bookmark);
        // Toasts give the verse number in Arabic-Indic digits, so verse 2 shows as ٢, and the
        // button's description turns into the remove action.
        assertEquals(sora.getString(R.string.created_new_aya_bookmark, "٢"), ShadowToast.getTextOfLatestToast());
        assertEquals(sora.getString(R.string.remove_aya_bookmark), bookmark.getContentDescription());
        assertEquals(1, bookmarkCount());
        home.resume();
        // One bookmark puts the count ١ and a space ahead of the label.
        assertTrue(counter.getText().toString().startsWith("١ "));

        home.pause();
        click(bookmark);
        assertEquals(sora.getString(R.string.removed_aya_bookmark, "٢"), ShadowToast.getTextOfLatestToast());
        assertEquals(sora.getString(R.string.bookmark_aya), bookmark.getContentDescription());
        home.resume();
        assertEquals(label, counter.getText().toString());
    }

    @Test
    public void aBookmarkedVerseShowsBookmarkedWhenTheSuraOpensAgain() throws Exception {
        AppStart.launch();
        // Only verse 3 is bookmarked; a fresh sura screen must show it as such and leave verse 2
        // with the plain bookmark action.
        click(verseRow(openSura("1").get(), 3).findViewById(R.id.bookmark));

        SoraActivity again = openSura("1").get();
        assertEquals(again.getString(R.string.remove_aya_bookmark),
                verseRow(again, 3).findViewById(R.id.bookmark).getContentDescription());
        assertEquals(again.getString(R.string.bookmark_aya),
                verseRow(again, 2).findViewById(R.id.bookmark).getContentDescription());
    }

    @Test
    public void bookmarksScreenOpensDeletesOneAndClearsAll() throws Exception {
        Activity home = AppStart.launch().get();
        DatabaseHelper db = GlobalApplication.instance.getPreferencesDatabase();
        // Two bookmarks are written straight to the table, verse 5 with the later created_at, and
        // the screen is expected to list that newer one first.
        db.execSql("INSERT INTO ayahs_bookmarks (soraid, ayaid, created_at) VALUES (?,?,?)", new String[]{"1", "2", "2024-01-02 10:07:00"});
        db.execSql("INSERT INTO ayahs_bookmarks (soraid, ayaid, created_at) VALUES (?,?,?)", new String[]{"1", "5", "2024-01-03 11:00:00"});

        click(home.findViewById(R.id.MainActivity_bookmarkedAyahsButton));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BookmarksActivity.class.getName(), open.getComponent().getClassName());
        BookmarksActivity screen = Robolectric.buildActivity(BookmarksActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.content_list_holder);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertTrue(((TextView) newest.findViewById(R.id.count)).getText().toString().contains("٥"));

        // Tapping a row opens the reader at that verse, with sura and verse passed as string
        // extras.
        click(newest);
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(SoraActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("soraid"));
        assertEquals("5", read.getStringExtra("ayaid"));

        // The row's button_play view deletes this bookmark after confirmation, leaving one row on
        // screen and one in the table.
        click(newest.findViewById(R.id.button_play));
        confirm();
        assertEquals(screen.getString(R.string.bookmark_removed_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, bookmarkCount());

        // Clearing after confirmation empties the table and switches the screen to its empty view.
        click(screen.findViewById(R.id.clear_bookmarks));
        confirm();
        assertEquals(0, bookmarkCount());
        ViewSwitcher switcher = screen.findViewById(R.id.content_switcher);
        assertEquals(R.id.content_list_empty, switcher.getCurrentView().getId());

        // With nothing to clear no dialog appears, only a toast, so confirm is not called.
        click(screen.findViewById(R.id.clear_bookmarks));
        assertEquals(screen.getString(R.string.clear_bookmarks_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verseDetailsShowTheSuraVerseHizbJuzAndText() throws Exception {
        AppStart.launch();
        SoraActivity sora = openSura("1").get();
        // Opens the details dialog, found by its fragment tag, for verse 2 of sura 1, which lies
        // in hizb 1 and juz 1.
        click(verseRow(sora, 2).findViewById(R.id.showTafseerBtn));

        DialogFragment details = (DialogFragment) sora.getSupportFragmentManager().findFragmentByTag("TranslationDialog");
        assertNotNull(details);
        View view = details.getView();
        assertEquals("سورة الفَاتِحَة", ((TextView) view.findViewById(R.id.sura_name)).getText().toString());
        assertEquals("الآية ٢", ((TextView) view.findViewById(R.id.ayah_number)).getText().toString());
        assertEquals("الحزب ١", ((TextView) view.findViewById(R.id.hezb)).getText().toString());
        assertEquals("الجزء ١", ((TextView) view.findViewById(R.id.joza)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.verse)).getText().toString().startsWith("الثناء"));
    }

    @Test
    public void copyPutsTheVerseOnTheClipboard() throws Exception {
        AppStart.launch();
        SoraActivity sora = openSura("1").get();
        click(verseRow(sora, 2).findViewById(R.id.copy));
        // The Arabic option of the copy dialog copies the verse's Uthmani text between ﴿ and ﴾,
        // then a newline, with the sura name and verse number at the end.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.arabic));

        ClipboardManager clipboard = (ClipboardManager) sora.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("﴿" + uthmani(2) + "﴾\n"));
        assertTrue(copied, copied.endsWith("الفَاتِحَة، الآية ٢"));
    }

    @Test
    public void textShareSendsTheVerse() throws Exception {
        AppStart.launch();
        SoraActivity sora = openSura("1").get();
        click(verseRow(sora, 2).findViewById(R.id.share));
        // The share dialog's text option starts a chooser, whose EXTRA_INTENT carries the actual
        // ACTION_SEND.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share));

        Intent send = shadowOf(sora).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The bracketed verse is followed by a blank line before the rest of the text.
        assertTrue(text, text.startsWith("﴿" + uthmani(2) + "﴾\n\n"));
    }

    /**
     * Native graphics mode makes drawing and PNG encoding produce real pixels and bytes, which the
     * legacy mode does not.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageShareWritesAPngAndSendsItsContentUri() throws Exception {
        AppStart.launch();
        SoraActivity sora = openSura("1").get();
        click(verseRow(sora, 2).findViewById(R.id.share));
        // The option with id thread shares the verse as an image.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.thread));

        Intent send = shadowOf(sora).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content URI's authority is the package name plus .provider, so the image is handed
        // out through a content provider.
        assertEquals(sora.getPackageName() + ".provider", uri.getAuthority());
        // Exactly one image is expected in the screenshots folder of the external cache, and the
        // URI path must end in its name.
        File[] written = new File(sora.getExternalCacheDir(), "screenshots").listFiles();
        assertEquals(1, written.length);
        assertTrue(uri.getPath().endsWith(written[0].getName()));
        try (InputStream png = new FileInputStream(written[0])) {
            byte[] magic = new byte[4];
            png.read(magic);
            // A PNG file starts with one byte outside ASCII and then the letters PNG, so bytes 1
            // to 3 are compared.
            assertEquals("PNG", new String(magic, 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void aQuartersJuzLabelOpensItsQuarter() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch().get();
        main.tabLayout.getTabAt(1).select();
        // Tab 1 holds the quarters list; a second of looper time lets the pager create its
        // fragment, which the pager's adapter tags "f" plus the item id, here f1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        QuartersFragment quarters = (QuartersFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // The juz label in the first quarter row opens the reader at sura 1, verse 1.
        click(row(quarters.recyclerView, 0).findViewById(R.id.quarter_hezb));

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SoraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("soraid"));
        assertEquals("1", open.getStringExtra("ayaid"));
    }
}
