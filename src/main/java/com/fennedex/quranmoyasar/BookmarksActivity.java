/*
 * Lists the saved aya bookmarks, newest first. onCreate fills in missing preference defaults,
 * wires the clear and back buttons to BookmarksClickListener with indices 0 and 1, opens the Quran
 * and preferences databases from GlobalApplication.instance, and loads the bookmarks before it
 * creates the adapter. loadBookmarks reads the bookmark rows from the preferences database. For
 * each one it looks up the aya text, the joza and hezb values and the sora name in the Quran
 * database, and merges them into one map per bookmark. The adapter shares the bookmarkItems list,
 * and onResume reloads it on every return except the first.
 */
package com.fennedex.quranmoyasar;

import app.quran.ui.BookmarksClickListener;
import app.quran.ui.ContentAdapter;
import app.quran.ui.DatabaseHelper;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.log.AppUtils;

public class BookmarksActivity extends AppCompatActivity {

    /**
     * Base index for BookmarksClickListener: the clear button gets this value and the back button
     * gets one more.
     */
    public static final int DEFAULT_INDEX = 0;

    public DatabaseHelper preferencesDatabase;
    public DatabaseHelper quranDatabase;
    /**
     * False until the first onResume; it stops a second load right after onCreate has loaded.
     */
    public boolean hasResumedOnce;
    public String translationLanguage;
    public String translationEdition;
    public SharedPreferences preferences;
    public ViewSwitcher contentSwitcher;
    public RecyclerView bookmarksList;
    /**
     * Maps with bookmark_* keys, one for each bookmark whose sora name was found. The adapter
     * holds this same list object, so loadBookmarks clears and refills it in place.
     */
    public ArrayList bookmarkItems;
    public ContentAdapter bookmarksAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        hasResumedOnce = false;
        preferences = getSharedPreferences(getString(R.string.app_preference_filename),MODE_PRIVATE);
        try
        {
            // Missing or blank translation settings are reset to the resource defaults, as are the
            // app language and last page below. Each failure is reported and does not stop the
            // screen from opening.
            translationLanguage = preferences.getString(getString(R.string.app_preference_translation_language),null);
            translationEdition = preferences.getString(getString(R.string.app_preference_translation_filename),null);

            if(translationLanguage == null || translationEdition == null || translationLanguage.trim().isEmpty() || translationEdition.trim().isEmpty()){
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString(getString(R.string.app_preference_translation_language),getString(R.string.quran_translate_default_translation_language));
                preferencesEditor.putString(getString(R.string.app_preference_translation_filename),getString(R.string.quran_translate_default_translation_filename));
                preferencesEditor.apply();
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e,false);
        }
        try
        {
            String language = preferences.getString(getString(R.string.app_preference_app_language),null);
            if(language == null || language.trim().isEmpty()){
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString(getString(R.string.app_preference_app_language),getString(R.string.app_default_language));
                preferencesEditor.apply();
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e,false);
        }
        try
        {
            // A missing or non-positive last page, such as -1, is stored back as 0.
            int lastPageNumber = preferences.getInt(getString(R.string.app_preference_last_page),0);
            if(lastPageNumber <= 0){
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putInt(getString(R.string.app_preference_last_page),0);
                preferencesEditor.apply();
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e,false);
        }
        // contentSwitcher must be found before loadBookmarks runs, because that method flips it at
        // the end.
        contentSwitcher = findViewById(R.id.content_switcher);
        ImageButton clear_bookmarks = findViewById(R.id.clear_bookmarks);
        clear_bookmarks.setOnClickListener(new BookmarksClickListener(this, DEFAULT_INDEX));
        ImageButton back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new BookmarksClickListener(this, DEFAULT_INDEX+1));

        // Both helpers come from the application singleton. If either one is null, loadBookmarks
        // returns without touching the list or the switcher.
        GlobalApplication globalApplication = GlobalApplication.instance;

        quranDatabase = globalApplication.getQuranDatabase();
        if(quranDatabase != null){
            quranDatabase.openDatabase();
        }

        preferencesDatabase = globalApplication.getPreferencesDatabase();
        if(preferencesDatabase != null){
            preferencesDatabase.openDatabase();
        }
        // Created before the first load. The adapter does not exist yet, so the per-row notifies
        // are skipped on this load.
        bookmarkItems = new ArrayList();

        loadBookmarks();

        bookmarksList = findViewById(R.id.content_list_holder);
        bookmarksList.setLayoutManager(new LinearLayoutManager(BookmarksActivity.this, LinearLayoutManager.VERTICAL, false));

        // The adapter gets the context, the inflater, the shared list and the preferences file
        // through its public fields before it is attached.
        bookmarksAdapter = new ContentAdapter(0);
        bookmarksAdapter.context = this;
        bookmarksAdapter.inflater = LayoutInflater.from(this);
        bookmarksAdapter.items = bookmarkItems;
        bookmarksAdapter.preferences = getSharedPreferences(getString(R.string.app_preference_filename), MODE_PRIVATE);
        bookmarksList.setAdapter(bookmarksAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(BookmarksActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider, getTheme()));
        bookmarksList.addItemDecoration(divider);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // Later resumes reload the bookmarks, so the list matches the table again when the screen
        // returns, and then redraw the adapter.
        if(hasResumedOnce){
            loadBookmarks();
            if(bookmarksAdapter != null){
                try
                {
                    bookmarksAdapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    AppUtils.reportError(e, false);
                }
            }
        }
        else{
            hasResumedOnce = true;
        }
    }

    /**
     * Rebuilds bookmarkItems from the ayahs_bookmarks table, newest id first, and then shows the
     * list or the empty view. If either database helper is null, it returns at once and leaves the
     * list and the switcher untouched.
     */
    public final void loadBookmarks(){
        if(quranDatabase == null || preferencesDatabase == null)
            return;
        quranDatabase.openDatabase();
        preferencesDatabase.openDatabase();
        try
        {
            // Bookmarks live in the preferences database, while aya and sora data come from the
            // Quran database, so each bookmark row needs two further lookups.
            String sqlQuery = "SELECT * FROM `ayahs_bookmarks` ORDER BY `id` DESC";
            Cursor cursorResult = preferencesDatabase.db.rawQuery(sqlQuery, null);
            if (cursorResult != null && cursorResult.getCount() > 0)
            {
                bookmarkItems.clear();
                if (cursorResult.moveToFirst())
                {
                    do
                    {
                        // Columns are taken by position: 0 id, 1 sora id, 2 aya id, 3 creation
                        // time. Missing columns become empty strings.
                        String bookmarkId = cursorResult.getColumnCount() > 0 ? cursorResult.getString(0) : "";
                        String soraId = cursorResult.getColumnCount() > 1 ? cursorResult.getString(1) : "";
                        String ayaId = cursorResult.getColumnCount() > 2 ? cursorResult.getString(2) : "";
                        String createdAt = cursorResult.getColumnCount() > 3 ? cursorResult.getString(3) : "";

                        //get quran data
                        String ayaText = "";
                        String ayaTextUthmani = "";
                        String hezbNumber = "";
                        String jozaNumber = "";
                        // Finds the aya by sora id and aya id, which are bound as parameters. If
                        // no row matches, the four fields stay empty strings, and the bookmark can
                        // still be listed without text.
                        String getAyaQuery = "SELECT `joza`, `hezb`, `text`, `uthmanitext` FROM `aya` WHERE `soraid` = ? AND `ayaid` = ? LIMIT 1";
                        Cursor quranDataCursor = quranDatabase.db.rawQuery(getAyaQuery, new String[]{soraId, ayaId});
                        if(quranDataCursor != null && quranDataCursor.getCount() > 0){
                            quranDataCursor.moveToFirst();
                            jozaNumber = quranDataCursor.getString(0);
                            hezbNumber = quranDataCursor.getString(1);
                            ayaText = quranDataCursor.getString(2);
                            ayaTextUthmani = quranDataCursor.getString(3);
                            quranDataCursor.close();
                        }else if(quranDataCursor != null){
                            quranDataCursor.close();
                        }
                        String quranSoraName = "";
                        // The sora lookup decides whether the bookmark is shown at all: a map is
                        // added only for a found row with a non-blank name. For example, a
                        // bookmark whose sora id matches no sora row is dropped without any
                        // report.
                        String getSoraNameQuery = "SELECT (name_tashkeel) FROM sora WHERE soraid = ? LIMIT 1";
                        Cursor quranSoraCursor = quranDatabase.db.rawQuery(getSoraNameQuery, new String[]{soraId});
                        if(quranSoraCursor != null && quranSoraCursor.getCount() > 0){
                            quranSoraCursor.moveToFirst();
                            quranSoraName = quranSoraCursor.getString(0);
                            if(!quranSoraName.trim().isEmpty()){
                                java.util.Map resultItemMap = new java.util.HashMap<>();
                                resultItemMap.put("bookmark_id",bookmarkId);
                                resultItemMap.put("bookmark_soraname",quranSoraName);
                                resultItemMap.put("bookmark_soraid",soraId);
                                resultItemMap.put("bookmark_ayaid",ayaId);
                                resultItemMap.put("bookmark_aya_text",ayaText);
                                resultItemMap.put("bookmark_aya_uthmanitext",ayaTextUthmani);
                                resultItemMap.put("bookmark_aya_joza",jozaNumber);
                                resultItemMap.put("bookmark_aya_hezb",hezbNumber);
                                resultItemMap.put("bookmark_created_at",createdAt);
                                bookmarkItems.add(resultItemMap);
                                // The adapter is notified after each added row. On the first load
                                // it is still null, so this is skipped.
                                if(bookmarksAdapter != null){
                                    try
                                    {
                                        bookmarksAdapter.notifyDataSetChanged();
                                    }
                                    catch (Exception e)
                                    {
                                        AppUtils.reportError(e, false);
                                    }
                                }
                            }
                            // Each inner cursor is closed on both its found path and its not-found
                            // path before the next bookmark row is read.
                            quranSoraCursor.close();
                        }else if(quranSoraCursor != null){
                            quranSoraCursor.close();
                        }
                    }
                    while (cursorResult.moveToNext());
                }

                cursorResult.close();
            }else{
                // A null cursor or an empty result clears the list, so the empty view is shown. An
                // exception inside the loop skips the remaining rows but keeps those already
                // added.
                bookmarkItems.clear();
                if(cursorResult != null){
                    cursorResult.close();
                }
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e, false);
        }
        // The switcher flips only when its next child is the view wanted. With bookmarks loaded
        // and the empty view showing, the next child is content_list_holder, so it flips.
        // Otherwise nothing changes.
        if(!bookmarkItems.isEmpty()){
            if(R.id.content_list_holder == contentSwitcher.getNextView().getId()){
                contentSwitcher.showNext();
            }
        }else{
            if(R.id.content_list_empty == contentSwitcher.getNextView().getId()){
                contentSwitcher.showNext();
            }
        }
    }
}
