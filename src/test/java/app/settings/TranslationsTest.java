/*
 * Robolectric tests of the translations catalog opened from Settings, fed from a JSON file. store
 * writes documents into a temporary file and points the FirebaseFirestore.STORE_PROPERTY system
 * property at it; the property is cleared after every test, so a test that skips store sees no
 * catalog. Downloads go to Robolectric's shadow DownloadManager: a test finds the request by the
 * id the catalog keeps, writes the database file at its destination itself, sets a status and
 * advances the main looper a second before checking the catalog database, the installed file and
 * the progress dialog.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.TranslationInfo;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.TranslationsActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The translations catalog from Settings: listed from the catalog store, downloaded, chosen and read. */
@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {
    /**
     * One name serves as the document key, the filename field, the URL tail and the installed
     * database file name.
     */
    private static final String FILE = "quran.en.test.db";
    /**
     * A member of the catalog object, not a whole JSON document; store wraps such members. The
     * first test expects this row disabled because this version is the one already installed.
     */
    private static final String DEFAULT_DOC = "\"quran.ar.muyassar.db\": {\"name\": \"Arabic Muyassar Tafseer\","
            + " \"name_foreign\": \"التفسير الميسر\", \"translator\": \"Muyassar\", \"translator_foreign\": \"الميسر\","
            + " \"filename\": \"quran.ar.muyassar.db\", \"url\": \"http://127.0.0.1:8080/quran.ar.muyassar.db\","
            + " \"language_code\": \"ar\", \"order\": 1, \"version\": 10}";
    /**
     * With order 2 after the default's 1, the refresh test expects this entry at row 1; version 3
     * is what catalogVersion reads back after a finished download.
     */
    private static final String TEST_DOC = "\"" + FILE + "\": {\"name\": \"Test English\", \"name_foreign\": \"\","
            + " \"translator\": \"Tester\", \"translator_foreign\": \"\", \"filename\": \"" + FILE + "\","
            + " \"url\": \"http://127.0.0.1:8080/" + FILE + "\", \"language_code\": \"en\", \"order\": 2, \"version\": 3}";

    /**
     * Each test gets a fresh folder for the store file, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetTheStore() {
        System.clearProperty(FirebaseFirestore.STORE_PROPERTY);
    }

    /**
     * Each call overwrites the file, which the refresh test relies on; store(DEFAULT_DOC,
     * TEST_DOC) gives one object under the firebase_path_translation_databases path holding both
     * members.
     */
    private void store(String... documents) throws Exception {
        File file = new File(folder.getRoot(), "firestore.json");
        String json = "{\"" + GlobalApplication.instance.getString(R.string.firebase_path_translation_databases)
                + "\": {" + String.join(", ", documents) + "}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseFirestore.STORE_PROPERTY, file.getPath());
    }

    private static TranslationsActivity openCatalog() throws Exception {
        SettingsActivity settings = SettingsTest.openSettings();
        settings.findViewById(R.id.activity_settings_settings_reload).performClick();
        TranslationsActivity catalog = Robolectric.buildActivity(TranslationsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs the catalog's queued work, so the list is filled and the refresh indicator is off
        // before any assert.
        ShadowLooper.idleMainLooper();
        return catalog;
    }

    private static View row(TranslationsActivity catalog, int position) {
        RecyclerView list = catalog.findViewById(R.id.activity_translations_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the test translation's row and returns its download request. */
    private static ShadowDownloadManager.ShadowRequest download(TranslationsActivity catalog) {
        // Tapping the row starts the download; the request is then looked up in the shadow manager
        // by the id the catalog keeps in downloadNotifier.
        row(catalog, 0).performClick();
        DownloadManager manager = (DownloadManager) catalog.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(manager).getRequest(catalog.downloadNotifier.downloadId));
    }

    private static String catalogVersion(String filename) {
        DatabaseHelper catalog = GlobalApplication.instance.getCatalogDatabase();
        // The database is opened before its db field is used; a filename with no row gives null,
        // which the failed-download test expects.
        catalog.openDatabase();
        try (Cursor cursor = catalog.db.rawQuery("SELECT version FROM translations WHERE filename = ?", new String[]{filename})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void catalogIsListedFromTheStoreAndRefreshReadsItAgain() throws Exception {
        store(DEFAULT_DOC);
        TranslationsActivity catalog = openCatalog();
        assertEquals(1, catalog.translations.size());
        View installed = row(catalog, 0);
        assertEquals("Arabic Muyassar Tafseer", ((TextView) installed.findViewById(R.id.trans_name)).getText().toString());
        // The shipped default is installed at the listed version: nothing to download.
        assertFalse(installed.isEnabled());
        assertFalse(catalog.refreshLayout.isRefreshing());

        store(DEFAULT_DOC, TEST_DOC);
        // Rewriting the store and tapping refresh makes the catalog read it again; the new entry
        // is not installed, so its row is enabled.
        catalog.findViewById(R.id.activity_translations_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, catalog.translations.size());
        assertTrue(row(catalog, 1).isEnabled());
    }

    @Test
    public void withoutAStoreTheCatalogSaysItCouldNotLoad() throws Exception {
        // No store call here, and @After cleared any earlier property, so loading fails with a
        // toast and an empty list.
        TranslationsActivity catalog = openCatalog();
        assertEquals(catalog.getString(R.string.translations_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, catalog.translations.size());
        assertFalse(catalog.refreshLayout.isRefreshing());
    }

    @Test
    public void aFinishedDownloadIsRecordedAndCanBeChosenAndReadUnderTheVerses() throws Exception {
        store(TEST_DOC);
        TranslationsActivity catalog = openCatalog();
        ShadowDownloadManager.ShadowRequest request = download(catalog);
        assertEquals("http://127.0.0.1:8080/" + FILE, request.getUri().toString());

        File target = new File(request.getDestination().getPath());
        // Nothing is fetched, so the test makes the downloaded file itself: the destination folder
        // may not exist yet, and the database holds sura 1, verses 1 to 7, with texts such as
        // "Test explanation of 1:2".
        target.getParentFile().mkdirs();
        SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(target, null);
        made.execSQL("CREATE TABLE verses (sura INTEGER, ayah INTEGER, text TEXT)");
        for (int ayah = 1; ayah <= 7; ayah++) {
            made.execSQL("INSERT INTO verses VALUES (1, ?, ?)", new Object[]{ayah, "Test explanation of 1:" + ayah});
        }
        made.close();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Advancing the clock one second lets the catalog see the new status before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // A finished download records the document's version as "3", places the file under the
        // app's database path, hides the progress dialog and disables the row.
        assertEquals("3", catalogVersion(FILE));
        assertTrue(catalog.getDatabasePath(FILE).isFile());
        assertFalse(catalog.downloadNotifier.listener.isShowing());
        assertFalse(row(catalog, 0).isEnabled());

        SettingsActivity settings = SettingsTest.openSettings();
        // The spinner follows settings.translationList in order, so the position to select is
        // found by matching the filename.
        int position = -1;
        for (int i = 0; i < settings.translationList.size(); i++) {
            if (FILE.equals(((TranslationInfo) settings.translationList.get(i)).filename)) position = i;
        }
        ((Spinner) settings.findViewById(R.id.translation_settings_translation_spinner)).setSelection(position);
        settings.findViewById(R.id.activity_settings_save_settings).performClick();
        ShadowLooper.idleMainLooper();

        // Adapter position 1 is verse 2, so its explanation must begin with "Test explanation of
        // 1:2" from the file written above.
        View verse = SettingsTest.verseRow(SettingsTest.openSura("1"), 1);
        assertTrue(((TextView) verse.findViewById(R.id.tafseerText)).getText().toString().startsWith("Test explanation of 1:2"));
    }

    @Test
    public void aFailedDownloadSaysSoAndRecordsNothing() throws Exception {
        store(TEST_DOC);
        TranslationsActivity catalog = openCatalog();
        download(catalog).setStatus(DownloadManager.STATUS_FAILED);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(catalog.getString(R.string.translation_download_failed, "Test English"), ShadowToast.getTextOfLatestToast());
        assertFalse(catalog.downloadNotifier.listener.isShowing());
        assertEquals(null, catalogVersion(FILE));
        assertFalse(catalog.getDatabasePath(FILE).exists());
    }

    @Test
    public void aRowWithoutAFileNameSaysSo() throws Exception {
        // Removing the exact text "filename": "quran.en.test.db", from the document leaves the
        // entry without a filename; the replace must match the spacing in TEST_DOC or nothing is
        // removed.
        store(TEST_DOC.replace("\"filename\": \"" + FILE + "\", ", ""));
        TranslationsActivity catalog = openCatalog();
        row(catalog, 0).performClick();
        assertEquals(catalog.getString(R.string.missing_filename), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheDownloadRemovesIt() throws Exception {
        store(TEST_DOC);
        TranslationsActivity catalog = openCatalog();
        download(catalog);
        // The progress dialog's positive button cancels; afterwards the shadow manager holds no
        // request at all.
        catalog.downloadNotifier.listener.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(catalog.getString(R.string.translation_download_canceled), ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) catalog.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertFalse(catalog.downloadNotifier.listener.isShowing());
    }
}
