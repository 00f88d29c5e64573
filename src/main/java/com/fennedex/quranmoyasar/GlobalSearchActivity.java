/*
 * Runs a verse search from a term passed in the launching intent and shows the matches in a list.
 * onCreate first writes default theme and text size preferences when they are missing. It then
 * opens the application's shared database and rewrites the term and the `searchtext` column in
 * matching ways, so that certain Arabic letter variants compare equal. Matching `aya` rows become
 * HashMap entries in searchResults, and a count message and a ViewSwitcher choose between the list
 * and an empty state. Finally the list is bound to a RecyclerView through SearchResultAdapter,
 * whether or not a search ran.
 */
package com.fennedex.quranmoyasar;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.SearchMenuClickListener;
import app.quran.ui.SearchResultAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppUtils;

/*
* This class is used to search word to get the result */

public class GlobalSearchActivity extends AppCompatActivity {
    /**
     * Handle to the app's private preferences file, opened in onCreate and used only to check and
     * fill in defaults.
     */
    public SharedPreferences appPreferences;
    /**
     * The raw term as received. It is shown as-is in the count and empty messages and copied into
     * every result row, while a separate rewritten copy is what the query matches against.
     */
    public String searchKeywords = "";
    public RecyclerView resultsRecyclerView;
    /**
     * Holds one HashMap<String, String> per matching verse. The same list object is given to the
     * adapter at the end of onCreate, so it is already filled when the list binds.
     */
    public ArrayList searchResults;
    /**
     * Shared helper obtained from GlobalApplication. When it is null the whole search is skipped
     * and the list stays empty.
     */
    public DatabaseHelper database;
    /**
     * Read only to decide whether default theme values must be written; nothing else in this class
     * uses them.
     */
    public String primaryTheme;
    public String secondaryTheme;
    /**
     * Holds the result list and the empty view; the search logic advances it only when the wanted
     * child is the one not currently shown.
     */
    public ViewSwitcher resultSwitcher;
    public TextView emptyStateTextView;
    public TextView resultsCountView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //-get stored search term
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keeps the field non-null when the extra is absent, so the empty check later treats a
            // missing term the same as a blank one.
            searchKeywords = extras.getString("search_keywords") != null ? extras.getString("search_keywords") : "";
        }
        // The same preference file name is looked up again just before the adapter is built.
        appPreferences = GlobalSearchActivity.this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Save a value-----------------------------------------------------------------
        try {
            //-get primary value
            primaryTheme = appPreferences.getString(getString(R.string.primary_theme), null);
            //-get secondary value
            secondaryTheme = appPreferences.getString(getString(R.string.secondary_theme), null);
            // Both theme keys are rewritten together when either one is null or blank. apply()
            // saves in the background, so the values are not read back in this method.
            if (primaryTheme == null || secondaryTheme == null || primaryTheme.trim().isEmpty() || secondaryTheme.trim().isEmpty()) {
                //-set default theme
                SharedPreferences.Editor themeEditor = appPreferences.edit();
                //-set default primary
                themeEditor.putString(getString(R.string.primary_theme), getString(R.string.primary_theme_default));
                //-set default secondary
                themeEditor.putString(getString(R.string.secondary_theme), getString(R.string.secondary_theme_default));
                //-apply it
                themeEditor.apply();
            }
        } catch (Exception exception) {
            // A preference failure is reported and onCreate carries on, so the search still runs
            // with whatever preferences exist.
            AppUtils.reportError(exception, false);
        }
        //-Get the currently configured UI text size, or use default if not set-------------------------------------------------
        try {
            //- get user setting if available, else null
            String textSize = appPreferences.getString(getString(R.string.text_size_key), null);
            //- store the default text size if none is set
            if (textSize == null || textSize.trim().isEmpty()) {
                //- Set default text size
                SharedPreferences.Editor textSizeEditor = appPreferences.edit();
                //- store default value
                textSizeEditor.putString(
                        getString(R.string.text_size_key),
                        getString(R.string.text_size_default)
                );
                //- apply it
                textSizeEditor.apply();
            }
        } catch (Exception exception) {
            AppUtils.reportError(exception, false);
        }
        //- Get the currently configured UI text size for the search page, or use default if not set-------------------------------------------------
        try {
            //-get the stored search page font size setting
            int searchFontSize = appPreferences.getInt(getString(R.string.search_font_size_key), 0);
            if (searchFontSize <= 0) {
                //-Gets the editor for editing preference values
                SharedPreferences.Editor fontSizeEditor = appPreferences.edit();
                //-store the default value for this key
                fontSizeEditor.putInt(getString(R.string.search_font_size_key), 0);
                //-save in shared prefrences
                fontSizeEditor.apply();
            }
        } catch (Exception exception) {
            AppUtils.reportError(exception, false);
        }
        // These lookups depend on setContentView above having inflated activity_search.
        resultsCountView = findViewById(R.id.result_count);
        emptyStateTextView = findViewById(R.id.emptyView);
        resultSwitcher = findViewById(R.id.result_switcher);
        ((ImageButton) findViewById(R.id.search_back)).setOnClickListener(new SearchMenuClickListener(GlobalSearchActivity.this, 0));
        ((ImageButton) findViewById(R.id.setting_search)).setOnClickListener(new SearchMenuClickListener(GlobalSearchActivity.this, 1));
        // The helper may be null, so every use below is guarded.
        database = GlobalApplication.instance.getQuranDatabase();
        if (database != null) {
            database.openDatabase();
        }
        //- initialise the arraylist to carry data
        searchResults = new ArrayList<HashMap<String, String>>();
        String termArabicDigits = searchKeywords;
        //- initialise the search query to process it
        DatabaseHelper db = database;
        // With no database, the count and empty views keep their layout text and the switcher is
        // never advanced.
        if (db != null) {
            db.openDatabase();
            String english_keywords = "";
            if (termArabicDigits == null || termArabicDigits.trim().isEmpty()) {
                english_keywords = "";
            } else {
                //-إزالة أي مسافات زائدة من كلمة البحث لتنظيفها
                english_keywords = AppUtils.toEnglishDigits(termArabicDigits.trim());
            }
            // Starts as the bare column name. Each rule that fires wraps it in another SQL
            // REPLACE, so the innermost replacement runs first, in the same order the Java code
            // rewrites the term.
            String columnsearchtext = "searchtext";
            // An empty term means no query runs and the switcher is left on its initial child.
            if (!english_keywords.isEmpty()) {
                try {
                    //-for search terms that contain "ى"
                    if (english_keywords.trim().contains("\u0649")) {
                        // replaceAll takes a regex, but these single letters have no special regex
                        // meaning, so they are replaced literally.
                        english_keywords = english_keywords.replaceAll("\u0649", "\u064a");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0649', '\u064a')";
                    }
                    //-for search terms that contain "يى"
                    if (english_keywords.trim().contains("\u064a\u0649")) {
                        english_keywords = english_keywords.replaceAll("\u064a\u0649", "\u064a\u064a");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0649', '\u064a')";
                    }
                    //-for search terms that contain "ا"
                    if (english_keywords.trim().contains("\u0627")) {
                        english_keywords = english_keywords.replaceAll("\u0623", "\u0627").replaceAll("\u0625", "\u0627").replaceAll("\u0622", "\u0627");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0623', '\u0627')";
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0625', '\u0627')";
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0622', '\u0627')";
                    }
                    //-for search terms that contain "أ"
                    if (english_keywords.trim().contains("\u0623")) {
                        // The term and the column receive the same three mappings in the same
                        // order, which keeps the two sides comparable.
                        english_keywords = english_keywords.replaceAll("\u0623", "\u0627").replaceAll("\u0624", "\u0623").replaceAll("\u0626", "\u0623");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0623', '\u0627')";
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0624', '\u0623')";
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0626', '\u0623')";
                    }
                    //-for search terms that contain "ة"
                    if (english_keywords.trim().contains("\u0629")) {
                        english_keywords = english_keywords.replaceAll("\u0629", "\u062a");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0629', '\u062a')";
                    }
                    //-for search terms that contain "ت"
                    if (english_keywords.trim().contains("\u062a")) {
                        english_keywords = english_keywords.replaceAll("\u062a", "\u0629");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u062a', '\u0629')";
                    }
                    //-for search terms that contain "ه"
                    if (english_keywords.trim().contains("\u0647")) {
                        english_keywords = english_keywords.replaceAll("\u0647", "\u0629");
                        columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0647', '\u0629')";
                    }
                    //- correct the english_keywords by replace "ا" && "ى" with "آ"
                    english_keywords = english_keywords.replaceAll("\u0627", "\u0622").replaceAll("\u0649", "\u0622");
                    columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0627', '\u0622')";
                    columnsearchtext = "REPLACE(" + columnsearchtext + ", '\u0649', '\u0622')";
                    //-prepare 'filterWhereClause'
                    String filterWhereClause = " AND " + columnsearchtext + " LIKE '%' || ? || '%'";
                    //-prepare 'table'
                    final String table = "`aya`";
                    //-prepare 'columns'
                    final String[] columns = new String[]{"`ayaid`", "`soraid`", "`text`", "`uthmanitext`", "`searchtext`", "`hezb`", "`joza`"};
                    //-prepare 'selection'
                    String selection = "`ayaid` > 0" + filterWhereClause;
                    //-prepare 'selectionArgs'
                    String[] selectionArgs = new String[]{english_keywords};
                    // Produces SELECT of the seven columns FROM `aya` WHERE `ayaid` > 0 AND
                    // <column expression> LIKE '%' || ? || '%'. The fixed `ayaid` > 0 condition
                    // lets the filter begin with AND. Only constant letters are concatenated into
                    // the SQL; the term itself is bound to the ? placeholder, which gives a
                    // substring match.
                    final String sqlQryDesc =
                            "SELECT " +
                                    columns[0] + ", " +
                                    columns[1] + ", " +
                                    columns[2] + ", " +
                                    columns[3] + ", " +
                                    columns[4] + ", " +
                                    columns[5] + ", " +
                                    columns[6] +
                                    " FROM " + table +
                                    " WHERE " + selection;
                    // rawQuery binds selectionArgs to the placeholders in order, so the single
                    // rewritten term fills the one ?.
                    Cursor cursor = db.db.rawQuery(sqlQryDesc, selectionArgs);
                    if (cursor != null && cursor.getCount() > 0) {
                        // Kept as a string for the messages used when there are three or more
                        // matches.
                        String count = String.valueOf(cursor.getCount());
                        if (cursor.moveToFirst()) {
                            do {
                                String ayaid = "";
                                // The query selects seven columns, so every guard passes. A SQL
                                // NULL column yields null rather than "", and that null is what
                                // gets stored in the map.
                                if (cursor.getColumnCount() > 0) {
                                    ayaid = cursor.getString(0);
                                }
                                String soraid = "";
                                if (cursor.getColumnCount() > 1) {
                                    soraid = cursor.getString(1);
                                }
                                String text = "";
                                if (cursor.getColumnCount() > 2) {
                                    text = cursor.getString(2);
                                }
                                String uthmanitext = "";
                                if (cursor.getColumnCount() > 3) {
                                    uthmanitext = cursor.getString(3);
                                }
                                String searchtext = "";
                                if (cursor.getColumnCount() > 4) {
                                    searchtext = cursor.getString(4);
                                }
                                String hezb = "";
                                if (cursor.getColumnCount() > 5) {
                                    hezb = cursor.getString(5);
                                }
                                String joza = "";
                                if (cursor.getColumnCount() > 6) {
                                    joza = cursor.getString(6);
                                }
                                HashMap<String, String> result = new HashMap<String, String>();
                                // Stores the original term, not the rewritten one, so every row
                                // carries what the user typed.
                                result.put("search_keywords", searchKeywords);
                                result.put("soraid", soraid);
                                // Sura name and verse count are left empty here; only the ids and
                                // text columns come from the query.
                                result.put("soraname", "");
                                result.put("ayat_count", "");
                                result.put("ayaid", ayaid);
                                result.put("text", text);
                                result.put("uthmanitext", uthmanitext);
                                result.put("searchtext", searchtext);
                                result.put("hezb", hezb);
                                result.put("joza", joza);
                                searchResults.add(result);
                            } while (cursor.moveToNext());
                        }
                        // Rows are already copied into the maps, so the cursor is released before
                        // the message is chosen.
                        cursor.close();
                        // Chooses a message by match count: 1 uses one_result_found, 2 uses
                        // two_results_found, 3 to 10 uses result_found, and more than 10 uses
                        // result_full_found. For example, 7 rows give count "7", which goes
                        // through toArabicDigits and is wrapped in color #1ABC9C before
                        // Html.fromHtml renders the markup.
                        if (cursor.getCount() > 0) {
                            if (cursor.getCount() == 1) {
                                // For one or two matches the number itself is not shown; a wording
                                // from the result or results string is passed in its place.
                                resultsCountView.setText(Html.fromHtml(getString(
                                        R.string.one_result_found,
                                        AppUtils.wrapWithColor(AppUtils.toArabicDigits(getString(
                                                R.string.result)), "#1ABC9C"),
                                        AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                            } else if (cursor.getCount() == 2) {
                                resultsCountView.setText(Html.fromHtml(getString(
                                        R.string.two_results_found,
                                        AppUtils.wrapWithColor(AppUtils.toArabicDigits(getString(
                                                R.string.results)), "#1ABC9C"),
                                        AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                            } else if (cursor.getCount() > 2 && cursor.getCount() <= 10) {
                                resultsCountView.setText(Html.fromHtml(getString(
                                        R.string.result_found,
                                        AppUtils.wrapWithColor(AppUtils.toArabicDigits(count), "#1ABC9C"),
                                        AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                            } else {
                                resultsCountView.setText(Html.fromHtml(getString(
                                        R.string.result_full_found,
                                        AppUtils.wrapWithColor(AppUtils.toArabicDigits(count), "#1ABC9C"),
                                        AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                            }
                        }
                    } else {
                        // A null cursor or zero rows puts the same no-result message into both the
                        // empty view and the count line.
                        if (cursor != null) {
                            cursor.close();
                        }
                        //- show no result state when null result
                        emptyStateTextView.setText(Html.fromHtml(getString(R.string.noResult, AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                        resultsCountView.setText(Html.fromHtml(getString(R.string.noResult, AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                    }
                } catch (Exception exception) {
                    // Any failure in the rewrite, the query or the row copying is reported and the
                    // no-result text is shown. Rows added before the failure remain in
                    // searchResults, so the check below can still switch to the list.
                    AppUtils.reportError(exception, false);
                    //- show no result state when the query fails
                    emptyStateTextView.setText(Html.fromHtml(getString(R.string.noResult, AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                    resultsCountView.setText(Html.fromHtml(getString(R.string.noResult, AppUtils.wrapWithColor(searchKeywords, "#1ABC9C"))));
                }
                //- show search result when there are results
                if (!searchResults.isEmpty()) {
                    // getNextView returns the child that is not showing. showNext is called only
                    // when that child is the list, so an already visible list is not toggled away.
                    if (R.id.result_divisor == resultSwitcher.getNextView().getId()) {
                        resultSwitcher.showNext();
                    }
                } else //- show no result state when there are no results
                {
                    // The same check for the empty view; if it is already showing, nothing
                    // changes.
                    if (R.id.empty_view == resultSwitcher.getNextView().getId()) {
                        resultSwitcher.showNext();
                    }
                }
            } //!keywords.isEmpty()
        } //db != null
        // The list is set up on every path, so an empty or skipped search still leaves a working,
        // empty RecyclerView.
        resultsRecyclerView = findViewById(R.id.result_divisor);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrayList list = searchResults;
        SearchResultAdapter adapter = new SearchResultAdapter();
        // The adapter's fields are assigned directly instead of through a constructor; items is
        // the same list filled above.
        adapter.activity = this;
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = list;
        GlobalSearchActivity.this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The adapter gets its own reference from the application and opens it again, independent
        // of the search's null check.
        adapter.database = GlobalApplication.instance.getQuranDatabase();
        if (adapter.database != null) {
            adapter.database.openDatabase();
        }
        resultsRecyclerView.setAdapter(adapter);
        // Vertical separators between rows, drawn with drawable_sky_divider and resolved against
        // the current theme.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.drawable_sky_divider, getTheme()));
        resultsRecyclerView.addItemDecoration(dividerItemDecoration);
    }
}
