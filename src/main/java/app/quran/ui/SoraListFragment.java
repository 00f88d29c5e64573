/*
 * Lists every sura from the shared Quran database in a RecyclerView, with a ViewSwitcher flipping
 * between the list and a no-result view. A search field jumps to the first matching sura instead
 * of hiding rows. onAttach stores the host activity, and onCreateView builds the adapter over the
 * results list and wires the search widgets. onViewCreated then fills results from the sora and
 * aya tables. filterSuras, driven by the search listeners, only scrolls, and results is not
 * narrowed by a search.
 */
package app.quran.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;
import app.services.AdapterCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SoraListFragment extends Fragment {

    public EditText searchInput;
    public ImageButton searchIcon;
    public ImageButton clearButton;
    public RecyclerView recyclerView;
    public ViewSwitcher viewSwitcher;
    /**
     * The same list object is handed to adapter.items, so filling it in place and notifying is
     * what updates the screen; assigning a new list would detach it from the adapter.
     */
    public ArrayList<HashMap<String, String>> results;
    public ContentAdapter adapter;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView uses it for the
     * layout manager, adapter and divider.
     */
    public AppCompatActivity hostActivity;
    public DatabaseHelper database;


    // ===================================================================================================================================
    // ================================================= SORA LIST FUNCTIONS START =======================================================
    // ===================================================================================================================================


    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Without a database nothing is loaded, and the view switcher keeps its initial child.
        if (database != null) {
            database.openDatabase();
            try {
                // Each LIKE '%%' matches any non-null value, so every row with a non-null name,
                // English name or id is returned, in soraid order.
                Cursor cursor = database.db.rawQuery("SELECT `soraid`, `name`, `name_tashkeel`, `name_english`, `place` FROM `sora` WHERE `name` LIKE '%%' OR `name_english` LIKE '%%' OR `soraid` LIKE '%%' ORDER BY `soraid` ASC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    results.clear();
                    if (cursor.moveToFirst()) {
                        do {
                            // Each column-count guard yields "" for a column the cursor lacks.
                            String id = cursor.getColumnCount() > 0 ? cursor.getString(0) : "";
                            String name = cursor.getColumnCount() > 1 ? cursor.getString(1) : "";
                            String tashkeel = cursor.getColumnCount() > 2 ? cursor.getString(2) : "";
                            // Removes "Surat" in any letter case and trims, so "Surat Yasin"
                            // becomes "Yasin".
                            String englishName = cursor.getColumnCount() > 3 ? cursor.getString(3).replaceAll("(?i)Surat", "").trim() : "";
                            String place = cursor.getColumnCount() > 4 ? cursor.getString(4) : "";

                            String ayahCount = "0";
                            // One count query per sura counts only ayaid values above 0. ayahCount
                            // stays "0" when the query returns no row.
                            Cursor ayahCursor = database.db.rawQuery("SELECT COUNT (`ayaid`) FROM `aya` WHERE `soraid` = ? AND `ayaid` > 0", new String[]{id});
                            if (ayahCursor != null && ayahCursor.getCount() > 0) {
                                ayahCursor.moveToFirst();
                                ayahCount = String.valueOf(ayahCursor.getInt(0));
                                ayahCursor.close();
                            }
                            HashMap<String, String> sora = new HashMap<>();
                            sora.put("soraid", id);
                            sora.put("soraname", name);
                            sora.put("name_tashkeel", tashkeel);
                            sora.put("name_english", englishName);
                            sora.put("place", place);
                            sora.put("ayatcount", ayahCount);
                            results.add(sora);
                            if (adapter != null) {
                                try {
                                    // The adapter is notified once per added row, not once after
                                    // the loop.
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    AppUtils.reportError(e, false);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } else {
                    results.clear();
                }
            } catch (Exception e) {
                AppUtils.reportError(e, false);
            }
            // getNextView is the child showNext would bring up, so each branch flips only when the
            // wanted child is not already shown: rows show the list, and no rows show the
            // no-result view.
            if (!results.isEmpty()) {
                if (R.id.sora_list_recyclerView == viewSwitcher.getNextView().getId()) {
                    viewSwitcher.showNext();
                }
            } else {
                if (R.id.sora_list_no_result == viewSwitcher.getNextView().getId()) {
                    viewSwitcher.showNext();
                }
            }
        }
    }


    public final void filterSuras(String searchText) {
        if (database != null) {
            database.openDatabase();
            // Null or blank text becomes "". Otherwise the trimmed text has its digits converted
            // by AppUtils.toEnglishDigits, so typed numbers can match soraid.
            searchText = (searchText != null && !searchText.trim().isEmpty()) ? AppUtils.toEnglishDigits(searchText.trim()) : "";
            if (!searchText.isEmpty()) {
                // SQL expression compared with the user text; each branch that rewrites letters in
                // searchText also wraps name in the matching REPLACE, so both sides get the same
                // substitution.
                String searchQuery = "name";
                if (searchText.trim().contains("ى")) {
                    searchText = searchText.replaceAll("ى", "ي");
                    searchQuery = "REPLACE(name, 'ى', 'ي')";
                }
                if (searchText.trim().contains("يى")) {
                    searchText = searchText.replaceAll("يى", "يي");
                    searchQuery = "REPLACE(name, 'يى', 'يي')";
                }
                if (searchText.trim().contains("ا")) {
                    searchText = searchText.replaceAll("أ", "ا");
                    searchText = searchText.replaceAll("إ", "ا");
                    searchText = searchText.replaceAll("آ", "ا");
                    // Wraps the current expression instead of name, so after the first branch both
                    // substitutions apply to the column.
                    searchQuery = "REPLACE(" + "REPLACE(" + "REPLACE(" + searchQuery + ", '\u0623', '\u0627')" + ", '\u0625', '\u0627')" + ", '\u0622', '\u0627')";
                }
                try {
                    // The user text is bound three times as parameters; only the REPLACE
                    // expression, built from fixed strings, is concatenated into the SQL. At most
                    // one row comes back.
                    Cursor cursorChars = database.db.rawQuery("SELECT `soraid` FROM `sora` WHERE " + searchQuery + " LIKE '%' || ? || '%' OR `name_english` LIKE '%' || ? || '%' OR `soraid` LIKE '%' || ? || '%' LIMIT 1", new String[]{searchText, searchText, searchText});
                    if (cursorChars != null && cursorChars.getCount() > 0) {
                        cursorChars.moveToFirst();
                        String soraNumResult = cursorChars.getColumnCount() > 0 ? cursorChars.getString(0) : "";
                        // Turns a soraid into a list position by subtracting one, matching the
                        // soraid order of onViewCreated when ids start at 1: "2" gives position 1.
                        // An empty or non-positive id gives 0.
                        soraNumResult = !soraNumResult.isEmpty() && Integer.parseInt(soraNumResult) > 0 ? String.valueOf(Integer.parseInt(soraNumResult) - 1) : "0";
                        int position = Integer.parseInt(soraNumResult);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position);
                        }
                        cursorChars.close();
                    } else if (cursorChars != null) {
                        cursorChars.close();
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                }
            } else {
                // A cleared search scrolls back to the first sura.
                recyclerView.scrollToPosition(0);
            }
        }
    }


    // ===================================================================================================================================
    // ================================================= SORA LIST FUNCTIONS END =========================================================
    // ===================================================================================================================================


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        this.hostActivity = (AppCompatActivity) context;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sora_list, container, false);

        results = new ArrayList<>();
        // The database is shared through GlobalApplication and may be null; onViewCreated and
        // filterSuras then do nothing.
        database = GlobalApplication.instance.getQuranDatabase();
        if (database != null) database.openDatabase();
        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.sora_list_view_switcher);

        recyclerView = rootView.findViewById(R.id.sora_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new ContentAdapter(3);
        adapter.context = hostActivity;
        adapter.inflater = LayoutInflater.from(hostActivity);
        // The adapter is bound to the still-empty results; rows arrive in onViewCreated after this
        // view is returned.
        adapter.items = results;
        adapter.preferences = new AdapterCallback(10, this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.sora_item_separator, hostActivity.getTheme()));
        recyclerView.addItemDecoration(dividerItemDecoration);

        searchIcon = (ImageButton) rootView.findViewById(R.id.sora_list_search_icon);
        searchIcon.setOnClickListener(new SearchClickListener(this, 0));
        searchInput = (EditText) rootView.findViewById(R.id.sora_list_search_input);
        // Kind 0 selects the SoraListFragment branch of the watcher, which reads searchInput,
        // clearButton and searchIcon; those fields are assigned in this method.
        searchInput.addTextChangedListener(new SearchTextWatcher(0, this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(0, this));
        clearButton = (ImageButton) rootView.findViewById(R.id.sora_list_clear_button);
        clearButton.setOnClickListener(new SearchClickListener(this, 1));

        return rootView;
    }
}
