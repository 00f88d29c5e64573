/*
 * Shows the five most recently read verses in a list, or an empty view when there are none, by
 * switching between the children of a ViewSwitcher. onCreateView opens both databases and gives
 * the adapter the same items list that loadHistory later clears and refills, so the adapter always
 * sees the current rows. Each history row from the preferences database is paired with its sora's
 * name from the Quran database. Row taps reach HistoryViewHolder through a TargetCallback that
 * carries this fragment, and the holder reads this fragment's adapter and hostActivity.
 */
package app.quran.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import callbacks.TargetCallback;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryFragment extends Fragment {
  public ViewSwitcher switcher;
  public RecyclerView recyclerView;
  public ContentAdapter adapter;
  public ArrayList items;
  public DatabaseHelper database;
  public DatabaseHelper userDatabase;
  public AppCompatActivity hostActivity;
  public boolean pendingRefresh;

  @Override
  public void onResume() {
    // The first call after the view is created only sets the flag, because loadHistory already ran
    // from onViewCreated. Every later call reloads, so newly read verses appear.
    super.onResume();

    if (pendingRefresh) {
      loadHistory();
      return;
    }

    pendingRefresh = true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    loadHistory();
  }

  /**
   * Does nothing, and leaves the switcher untouched, unless both databases are set. If the query
   * fails, the exception is reported, items keeps any rows already added, and the switcher is
   * still updated from that list.
   */
  public void loadHistory() {
    if (database != null) {
      database.openDatabase();

      if (userDatabase != null) {
        userDatabase.openDatabase();

        try {
          // Newest first. id breaks ties between equal created_at values, and LIMIT 5 caps the
          // list at five rows.
          String query = "SELECT `id`,`chapter`,`verse`,`created_at` FROM `verses_read_history` ORDER BY `created_at` DESC, `id` DESC LIMIT 5";
          Cursor cursor = userDatabase.db.rawQuery(query, null);

          // An empty result clears the list, so a history that has become empty shows the empty
          // view.
          if (cursor != null && cursor.getCount() > 0) {
            items.clear();

            if (cursor.moveToFirst()) {
              do {
                String id = "";
                String soraNumber = "";
                String ayaNumber = "";
                String createdAt = "";

                // Each read is guarded by the column count, so a missing column leaves its
                // empty-string default.
                if (cursor.getColumnCount() > 0) {
                  id = cursor.getString(0);
                }

                if (cursor.getColumnCount() > 1) {
                  soraNumber = cursor.getString(1);
                }

                if (cursor.getColumnCount() > 2) {
                  ayaNumber = cursor.getString(2);
                }

                if (cursor.getColumnCount() > 3) {
                  createdAt = cursor.getString(3);
                }

                String soraNameArabic = "";
                String soraNameEnglish = "";
                String soraNameArabicTashkeel = "";
                // One lookup runs per history row. If no sora matches, the names stay empty
                // strings.
                Cursor soraCursor = database.db.rawQuery("SELECT `name`, `name_tashkeel`, `name_english` FROM `sora` WHERE `soraid` = ?", new String[]{soraNumber});

                if (soraCursor != null && soraCursor.getCount() > 0) {
                  soraCursor.moveToFirst();

                  if (soraCursor.getColumnCount() > 0) {
                    soraNameArabic = soraCursor.getString(0);
                  }

                  if (soraCursor.getColumnCount() > 1) {
                    soraNameArabicTashkeel = soraCursor.getString(1);
                  }

                  if (soraCursor.getColumnCount() > 2) {
                    soraNameEnglish = soraCursor.getString(2);
                  }

                  soraCursor.close();
                } else if (soraCursor != null) {
                  soraCursor.close();
                }

                HashMap<String, String> item = new HashMap<>();

                item.put("id", id);
                item.put("sora_number", soraNumber);
                // Only the name with tashkeel is stored. HistoryViewHolder reads sora_number and
                // aya_number back from these keys.
                item.put("sora_name", soraNameArabicTashkeel);
                item.put("aya_number", ayaNumber);
                item.put("created_at", createdAt);
                items.add(item);

                if (adapter != null) {
                  try {
                    // Called after each added row, so a five-row history notifies the adapter five
                    // times.
                    adapter.notifyDataSetChanged();
                  } catch (Exception e) {
                    AppUtils.reportError(e, false);
                  }
                }
              } while (cursor.moveToNext());
            }

            cursor.close();
          } else {
            items.clear();
            if (cursor != null) {
              cursor.close();
            }
          }
        } catch (Exception e) {
          AppUtils.reportError(e, false);
        }

        if (!items.isEmpty()) {
          // showNext moves to the following child, so it is called only when that child is the one
          // wanted. For example, if the list is already showing and items is non-empty,
          // getNextView is the empty view and nothing changes.
          if (R.id.recyclerView == switcher.getNextView().getId()) {
            switcher.showNext();
          }

        } else {
          if (R.id.emptyView == switcher.getNextView().getId()) {
            switcher.showNext();
          }
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be an AppCompatActivity or this cast throws. The activity serves as the
    // context for the layout manager, adapter and divider, and as the launch context in
    // HistoryViewHolder.
    hostActivity = (AppCompatActivity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history, container, false);

    // Reset for each new view, so the next onResume skips the load that onViewCreated performs.
    pendingRefresh = false;
    items = new ArrayList();

    GlobalApplication app = GlobalApplication.instance;

    // Both databases come from the application singleton and may be null. In that case loadHistory
    // leaves the list and switcher as they are.
    database = app.getQuranDatabase();

    if (database != null) {
      database.openDatabase();
    }

    userDatabase = app.getPreferencesDatabase();

    if (userDatabase != null) {
      userDatabase.openDatabase();
    }

    switcher = view.findViewById(R.id.viewSwitcher);
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));

    adapter = new ContentAdapter(1);
    adapter.context = hostActivity;
    adapter.inflater = LayoutInflater.from(hostActivity);
    adapter.items = items;
    // Carries this fragment, so HistoryViewHolder can cast the callback's target back to
    // HistoryFragment.
    adapter.preferences = new TargetCallback(11, this);

    recyclerView.setAdapter(adapter);

    DividerItemDecoration dividerDecoration = new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL);

    dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.home_list_divider, hostActivity.getTheme()));
    recyclerView.addItemDecoration(dividerDecoration);

    return view;
  }
}
