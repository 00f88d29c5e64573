/*
 * Shows the azkar category list together with a bookmark badge and the last-read page number.
 * onCreate fills in missing preference defaults, binds the two header buttons to
 * CategoryClickListener with indices 0 and 1, and opens the shared azkar and preferences databases
 * from GlobalApplication.instance. It then loads the categories and the bookmark count before it
 * creates and attaches the adapter. The adapter's items field points at the same categoryItems
 * list that loadCategories clears and refills, so a later reload only needs a notify. onResume
 * skips its first call, because onCreate has just loaded everything, and reloads all three parts
 * on each later return.
 */
package com.fennedex.quranmoyasar;

import app.quran.ui.CategoryClickListener;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.ZekrListAdapter;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.log.AppUtils;


public class AzkarCategoriesActivity extends AppCompatActivity {

    /**
     * Base index passed to CategoryClickListener: the back button gets this value and the
     * bookmarks button gets one more, so the listener tells the two apart by index.
     */
    public static final int DEFAULT_INDEX = 0;

    public DatabaseHelper preferencesDatabase;
    public DatabaseHelper azkarDatabase;
    /**
     * False until the first onResume has run; onResume uses it to skip a reload right after
     * onCreate.
     */
    public boolean hasResumedOnce;
    public String translationLanguage;
    public String translationEdition;
    public SharedPreferences preferences;
    public TextView bookmarkCountText;
    public TextView pageNumberText;
    public ViewSwitcher contentSwitcher;
    public RecyclerView categoriesList;
    /**
     * Raw list of maps, one per category row, keyed category_id, category_name, category_audio and
     * category_filename. The adapter holds this same list object, so it must be cleared and
     * refilled in place, not replaced.
     */
    public ArrayList categoryItems;
    public ZekrListAdapter categoriesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_screen);
        hasResumedOnce = false;
        preferences = getSharedPreferences(getString(R.string.app_preference_filename),MODE_PRIVATE);
        try
        {
            // If either translation setting is missing or blank, both are reset to the defaults
            // from resources. The two fields keep the values read before that reset, which can be
            // null.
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
            // A missing or blank app language is replaced with the default from resources; a
            // failure is reported and onCreate goes on.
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
            // A missing key reads as 0, and any value of 0 or less, such as -3, is stored back as
            // 0, so the key exists afterwards.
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
        // pageNumberText has to be found before updatePageNumberText runs, because that method
        // writes to it.
        pageNumberText = findViewById(R.id.page_number);
        updatePageNumberText();
        // bookmarkCountText and contentSwitcher are looked up here, before loadCategories and
        // updateBookmarkCount use them at the end of onCreate.
        bookmarkCountText = findViewById(R.id.bookmark_count_text);
        contentSwitcher = findViewById(R.id.content_switcher);
        ImageButton back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new CategoryClickListener(this, DEFAULT_INDEX));
        ImageButton open_bookmarks = findViewById(R.id.open_bookmarks);
        open_bookmarks.setOnClickListener(new CategoryClickListener(this, DEFAULT_INDEX+1));

        // The database helpers come from the application singleton, which Application.onCreate
        // sets before any activity starts. Either helper may be null, and the load methods then
        // return without doing anything.
        GlobalApplication globalApplication = GlobalApplication.instance;

        azkarDatabase = globalApplication.getAzkarDatabase();
        if(azkarDatabase != null){
            azkarDatabase.openDatabase();
        }

        preferencesDatabase = globalApplication.getPreferencesDatabase();
        if(preferencesDatabase != null){
            preferencesDatabase.openDatabase();
        }
        // The list is created before loadCategories fills it. The adapter does not exist yet, so
        // the per-row notify in loadCategories is skipped on this first load.
        categoryItems = new ArrayList();
        loadCategories();
        updateBookmarkCount();
        categoriesList = findViewById(R.id.content_list_holder);
        categoriesList.setLayoutManager(new LinearLayoutManager(AzkarCategoriesActivity.this, LinearLayoutManager.VERTICAL, false));

        // The adapter gets the context, the inflater and the shared item list through its public
        // fields before it is attached to the RecyclerView.
        categoriesAdapter = new ZekrListAdapter(1);
        categoriesAdapter.context = this;
        categoriesAdapter.inflater = LayoutInflater.from(this);
        categoriesAdapter.items = categoryItems;
        getSharedPreferences(getString(R.string.app_preference_filename), MODE_PRIVATE);
        categoriesList.setAdapter(categoriesAdapter);
        // Draws the list_divider drawable between rows.
        DividerItemDecoration divider = new DividerItemDecoration(AzkarCategoriesActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider, getTheme()));
        categoriesList.addItemDecoration(divider);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // On later resumes the page number, categories and bookmark count are read again, so
        // changes stored while this screen was in the background show up, and the adapter is then
        // told to redraw.
        if(hasResumedOnce){
            updatePageNumberText();
            loadCategories();
            updateBookmarkCount();
            if(categoriesAdapter != null){
                try
                {
                    categoriesAdapter.notifyDataSetChanged();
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
     * Counts the rows in azkar_bookmarks in the preferences database and shows the number in the
     * badge. A count above 0, say 4, sets the text to 4 and makes the badge visible. A count of 0
     * puts the back button label in its text and hides it with GONE. A query error is reported and
     * leaves the badge as it was.
     */
    public final void updateBookmarkCount() {
        if(preferencesDatabase == null) return;
        int bookmarkCount = 0;
        // openDatabase is called on every refresh, not only in onCreate, before the helper's db
        // field is queried.
        preferencesDatabase.openDatabase();
        try
        {
            String sqlQuery = "SELECT COUNT(*) FROM `azkar_bookmarks`";
            Cursor cursorResult = preferencesDatabase.db.rawQuery(sqlQuery, null);
            if (cursorResult != null)
            {
                if (cursorResult.getCount() > 0)
                {
                    cursorResult.moveToFirst();
                    bookmarkCount = cursorResult.getColumnCount() > 0 ? cursorResult.getInt(0) : 0;
                    if(bookmarkCount > 0){
                        bookmarkCountText.setText(String.valueOf(bookmarkCount));
                        bookmarkCountText.setVisibility(View.VISIBLE);
                    }else{
                        bookmarkCountText.setText(getString(R.string.back_button_text));
                        bookmarkCountText.setVisibility(View.GONE);
                    }
                    cursorResult.close();
                }
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e, false);
        }
    }

    /**
     * Reads every row of azkar_categories in ascending id order into categoryItems, then flips
     * contentSwitcher to the list or to the empty view.
     */
    public final void loadCategories(){
        if(azkarDatabase == null) return;
        azkarDatabase.openDatabase();
        try
        {
            String sqlQuery = "SELECT * FROM `azkar_categories` ORDER BY `id` ASC";
            Cursor cursorResult = azkarDatabase.db.rawQuery(sqlQuery, null);
            // A null cursor or an empty result takes the else branch and clears the list, so the
            // empty view is shown.
            if (cursorResult != null && cursorResult.getCount() > 0)
            {
                // The list is cleared only once rows are known to exist. If a later row throws,
                // the catch below keeps the rows added so far.
                categoryItems.clear();
                if (cursorResult.moveToFirst())
                {
                    do
                    {
                        // Columns are read by position: 0 id, 1 name, 2 audio, 3 filename. A table
                        // with fewer columns gives empty strings for the missing ones instead of
                        // throwing.
                        String categoryId = cursorResult.getColumnCount() > 0 ? cursorResult.getString(0) : "";
                        String categoryName = cursorResult.getColumnCount() > 1 ? cursorResult.getString(1) : "";
                        String categoryAudio = cursorResult.getColumnCount() > 2 ? cursorResult.getString(2) : "";
                        String categoryFilename = cursorResult.getColumnCount() > 3 ? cursorResult.getString(3) : "";

                        java.util.Map resultItemMap = new java.util.HashMap<>();
                        resultItemMap.put("category_id",categoryId);
                        resultItemMap.put("category_name",categoryName);
                        resultItemMap.put("category_audio",categoryAudio);
                        resultItemMap.put("category_filename",categoryFilename);
                        categoryItems.add(resultItemMap);
                        // The adapter is notified after each added row. During the first load from
                        // onCreate it is still null, so this is skipped.
                        if(categoriesAdapter!= null){
                            try
                            {
                                categoriesAdapter.notifyDataSetChanged();
                            }
                            catch (Exception e)
                            {
                                AppUtils.reportError(e, false);
                            }
                        }
                    }
                    while (cursorResult.moveToNext());
                }
                cursorResult.close();
            }else{
                categoryItems.clear();
                if(cursorResult != null){
                    cursorResult.close();
                }
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e, false);
        }
        // showNext is called only when the switcher's next child is the view wanted. For example,
        // with rows loaded while the empty view is showing, the next child is content_list_holder
        // and the switcher flips. If the list is already showing, the next child is not the list
        // and nothing changes.
        if(!categoryItems.isEmpty()){
            if(R.id.content_list_holder == contentSwitcher.getNextView().getId()){
                contentSwitcher.showNext();
            }
        }else{
            if(R.id.content_list_empty == contentSwitcher.getNextView().getId()){
                contentSwitcher.showNext();
            }
        }
    }

    /**
     * Reads the last page from preferences, 0 when the key is absent, passes its digits through
     * AppUtils.toArabicDigits and formats the result into the page_text string. For a stored 15,
     * the string 15 is converted and then used as the format argument.
     */
    public final void updatePageNumberText() {
        int lastPageNumber = preferences.getInt(getString(R.string.app_preference_last_page), 0);//page_number - if not found return 0
        String pageNumberStr = String.valueOf(lastPageNumber);
        String lastPageStr = AppUtils.toArabicDigits(pageNumberStr);
        pageNumberText.setText(getString(R.string.page_text, lastPageStr));
    }
}
