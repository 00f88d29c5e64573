/*
 * Opens SoraActivity the way the home lists do and checks what the reading screen shows and does.
 * open builds it from an intent carrying soraid and an optional ayaid, then runs the main looper.
 * laidOut forces a measure and layout of the verse list so row holders exist for row and
 * firstShown to read. Expected verse text comes straight from the aya table through column, so
 * assertions compare against the data the screen binds. setting writes preferences before open, so
 * they count from the screen's creation, and @Before turns recitation off for every test.
 */
package app.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;
import app.quran.ui.DatabaseHelper;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reading a sura from the app's start: its verses, tafseer, search inside it, go to a verse. */
@RunWith(RobolectricTestRunner.class)
public class ReadSuraTest {

    /** No recitation here: binding the playback service gives the screen's controller no session. */
    @Before
    public void noPlaybackSession() {
        AppStart.withoutRecitation();
    }

    /** Opens a sura with the extras the home lists send (the history list adds the verse). */
    private static SoraActivity open(String sura, String ayah) {
        Intent intent = new Intent(GlobalApplication.instance, SoraActivity.class).putExtra("soraid", sura);
        // With no ayah the screen opens at its first verse; with one, e.g. "255", it opens
        // scrolled to that verse.
        if (ayah != null) intent.putExtra("ayaid", ayah);
        SoraActivity activity = Robolectric.buildActivity(SoraActivity.class, intent).setup().get();
        // Runs work posted during setup before any test reads the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView laidOut(SoraActivity sora) {
        RecyclerView list = sora.findViewById(R.id.rvVerses);
        // A fixed 1080×1920 box with exact specs makes the list bind the rows that fit. It is
        // redone on every call, so it also reflects scrolling or searching since the last layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(SoraActivity sora, int ayah) {
        // Adapter positions start at 0 and verses at 1, so verse 1 is position 0. Only rows inside
        // the laid-out box have a holder, so only verses on screen can be read.
        return laidOut(sora).findViewHolderForAdapterPosition(ayah - 1).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int firstShown(SoraActivity sora) {
        // The result is zero-based: 254 means verse 255 is at the top.
        return ((LinearLayoutManager) laidOut(sora).getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static String column(String column, String sura, String ayah) {
        DatabaseHelper db = GlobalApplication.instance.getQuranDatabase();
        db.openDatabase();
        // Sura and verse are bound as ? arguments; the column name comes from the caller's
        // literal, e.g. "uthmanitext" or "text".
        try (Cursor cursor = db.db.rawQuery("SELECT " + column + " FROM aya WHERE soraid = ? AND ayaid = ?", new String[]{sura, ayah})) {
            cursor.moveToFirst();
            // The verse must exist: with no row, moveToFirst fails and getString throws instead of
            // returning a value.
            return cursor.getString(0);
        }
    }

    /** Saves a setting where the reading screen reads it. */
    private static void setting(int key, Object value) {
        Context context = GlobalApplication.instance;
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.appPackageName), Context.MODE_PRIVATE).edit();
        // Booleans are saved with putBoolean and anything else is cast to String, so only those
        // two types may be passed.
        if (value instanceof Boolean) editor.putBoolean(context.getString(key), (Boolean) value);
        else editor.putString(context.getString(key), (String) value);
        // commit writes at once, so the activity built right after already sees the value.
        editor.commit();
    }

    @Test
    public void suraOneOpensWithItsHeaderAndUthmaniVerses() {
        SoraActivity sora = open("1", null);
        assertEquals("الفَاتِحَة", text(sora.getWindow().getDecorView(), R.id.headerTitle));
        assertEquals(sora.getString(R.string.sora_makka), text(sora.getWindow().getDecorView(), R.id.headerMeta));
        // The verse count is shown in Arabic-Indic digits with its word, e.g. 7 shows as "٧ آيات".
        assertEquals("٧ آيات", text(sora.getWindow().getDecorView(), R.id.headerAyaCount));
        assertEquals(7, laidOut(sora).getAdapter().getItemCount());

        View first = row(sora, 1);
        assertEquals(column("uthmanitext", "1", "1"), text(first, R.id.textAyah));
        assertEquals("١", text(first, R.id.textAyahNumber));
        // The basmala is verse 1 of sura 1 itself: no basmala line above it.
        assertEquals(View.GONE, first.findViewById(R.id.sajdaLayout).getVisibility());
    }

    /**
     * Switches the verse column from uthmanitext to text, then checks that the basmala line shows
     * above verse 1 of sura 112 and not above verse 2.
     */
    @Test
    public void plainTextSettingAndTheBasmalaAboveAnotherSura() {
        setting(R.string.pref_quran_text_key, GlobalApplication.instance.getString(R.string.pref_quran_text_simple));
        SoraActivity sora = open("112", null);
        assertEquals(GlobalApplication.instance.getString(R.string.sora_makka), text(sora.getWindow().getDecorView(), R.id.headerMeta));
        View first = row(sora, 1);
        assertEquals(column("text", "112", "1"), text(first, R.id.textAyah));
        assertEquals(View.VISIBLE, first.findViewById(R.id.sajdaLayout).getVisibility());
        assertEquals(View.GONE, row(sora, 2).findViewById(R.id.sajdaLayout).getVisibility());
    }

    @Test
    public void opensAtTheVerseAsked() {
        SoraActivity sora = open("2", "255");
        // Asking for 2:255 puts position 254 at the top of the list.
        assertEquals(254, firstShown(sora));
    }

    @Test
    public void tafseerUnderVersesFollowsTheSetting() {
        // With no saved preference the tafseer shows under each verse; once the key is false, a
        // new screen hides it.
        View shown = row(open("1", null), 2);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tafseerLayout).getVisibility());
        assertTrue(text(shown, R.id.tafseerText).startsWith("الثناء الكامل"));

        setting(R.string.prefShowTafseerKey, false);
        View hidden = row(open("1", null), 2);
        assertEquals(View.GONE, hidden.findViewById(R.id.tafseerLayout).getVisibility());
    }

    @Test
    public void aTafseerLinkScrollsToTheVerseItNames() {
        // 103:3's tafseer names verse 103:2 (by its global number): it shows as a link to it.
        SoraActivity sora = open("103", null);
        RecyclerView list = sora.findViewById(R.id.rvVerses);
        // Scrolling to position 2 and laying out in a 100-pixel-high box makes verse 3 the first
        // row, so its holder is bound and its tafseer can be read.
        list.scrollToPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(2, layout.findFirstVisibleItemPosition());

        TextView tafseer = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tafseerText);
        android.text.Spanned link = (android.text.Spanned) tafseer.getText();
        // The link text is the info string filled with "٢" (verse 2 in Arabic-Indic digits)
        // followed by the link string.
        assertEquals(sora.getString(R.string.tafseer_aya_info, "٢") + sora.getString(R.string.tafseer_aya_link), link.toString());
        // Clicks the first ClickableSpan directly, since clicking the view would not pick the
        // span.
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(tafseer);
        assertTrue(layout.isSmoothScrolling());
        // The target is position 1, i.e. verse 2 of sura 103.
        assertEquals(1, ((app.quran.ui.AyahAdapter) list.getAdapter()).scroller.getTargetPosition());
    }

    @Test
    public void bindingVersesClosesEachBookmarkLookup() {
        DatabaseHelper bookmarks = GlobalApplication.instance.getPreferencesDatabase();
        List<Cursor> lookups = new ArrayList<>();
        // Swaps in a database opened through a CursorFactory that records every cursor whose query
        // reads ayahs_bookmarks; flags 0 is SQLiteDatabase.OPEN_READWRITE.
        bookmarks.db.close();
        bookmarks.db = SQLiteDatabase.openDatabase(bookmarks.databasePath, (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            if (query.toString().contains("ayahs_bookmarks")) lookups.add(cursor);
            return cursor;
        }, 0);
        // Reaching row 7 binds all seven verses of sura 1, each of which looks up its bookmark.
        row(open("1", null), 7);
        assertFalse(lookups.isEmpty());
        // Every recorded cursor must be closed once binding is done.
        assertTrue(lookups.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void searchInsideTheSuraJumpsToTheFirstMatch() {
        SoraActivity sora = open("2", null);
        assertEquals(0, firstShown(sora));
        ((EditText) sora.findViewById(R.id.searchInput)).setText("كرسيه");
        // Typing alone runs the search: "كرسيه" is first found in verse 255, position 254, and the
        // search button gives way to the clear button.
        ShadowLooper.idleMainLooper();
        assertEquals(254, firstShown(sora));
        assertEquals(View.VISIBLE, sora.findViewById(R.id.clearButton).getVisibility());
        assertEquals(View.GONE, sora.findViewById(R.id.searchButton).getVisibility());

        EditText input = sora.findViewById(R.id.searchInput);
        // Clearing empties the field and goes back to the first verse.
        sora.findViewById(R.id.clearButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertEquals(0, firstShown(sora));

        // Searched from the keyboard, a folded letter form still matches: "اكراه" finds "إكراه" (256).
        input.setText("اكراه");
        // The keyboard's search action runs the search too; 2:256 is position 255.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(255, firstShown(sora));
    }

    @Test
    public void searchWithNoMatchLeavesTheList() {
        SoraActivity sora = open("2", "254");
        ((EditText) sora.findViewById(R.id.searchInput)).setText("غغغغ");
        ShadowLooper.idleMainLooper();
        // With no match the list stays where it opened: verse 254 at position 253.
        assertEquals(253, firstShown(sora));
    }

    @Test
    public void eachButtonDoesWhatItsNameSays() {
        SoraActivity sora = open("1", null);
        // Delete asks for confirmation first; the dialog is dismissed so it does not stay over the
        // later clicks.
        sora.findViewById(R.id.deleteButton).performClick();
        androidx.appcompat.app.AlertDialog delete = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(sora.getString(R.string.dialog_delete_button),
                delete.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        delete.dismiss();

        // Starts from setup are cleared so the next started service is the one from the download
        // button.
        shadowOf(sora).clearStartedServices();
        sora.findViewById(R.id.downloadButton).performClick();
        Intent download = shadowOf(sora).getNextStartedService();
        // The download goes to the media3 download service as an add-download request.
        assertEquals("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD", download.getAction());

        sora.findViewById(R.id.searchButton).performClick();
        assertTrue(sora.findViewById(R.id.searchInput).hasFocus());

        sora.findViewById(R.id.backButton).performClick();
        assertTrue(sora.isFinishing());
    }

    @Test
    public void goToKeepsTheVerseInTheSuraAndOpensIt() throws Exception {
        Activity home = AppStart.launch().get();
        // This button opens the go-to dialog, found below by its fragment tag.
        home.findViewById(R.id.MainActivity_close_up_search_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) ((androidx.fragment.app.FragmentActivity) home)
                .getSupportFragmentManager().findFragmentByTag("QuickJumpDialogFragment");
        assertNotNull(dialog);
        View view = dialog.getView();

        ((EditText) view.findViewById(R.id.searchbox)).setText("الإخلاص");
        // Typing a sura's name moves the picker to its number, 112.
        assertEquals(112, ((NumberPicker) view.findViewById(R.id.sora_picker)).getValue());
        EditText aya = view.findViewById(R.id.aya_input);
        aya.setText("9");
        // A verse past the sura's end is clamped to its last verse: 9 becomes 4 for sura 112.
        assertEquals("4", aya.getText().toString());

        view.findViewById(R.id.goto_btn).performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(SoraActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("112", read.getStringExtra("soraid"));
        assertEquals("4", read.getStringExtra("ayaid"));
        // A blank verse field goes to verse 1.
        aya.setText("");
        view.findViewById(R.id.goto_btn).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("ayaid"));

        // Opening the intent from the first go-to (112 at verse 4) must give the sura's full four
        // verses, not just up to the verse asked.
        SoraActivity sora = Robolectric.buildActivity(SoraActivity.class, read).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, sora.ayaCount);
        assertEquals(4, laidOut(sora).getAdapter().getItemCount());
    }
}
