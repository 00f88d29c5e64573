/*
 * Lists every Quran quarter from the quarters table in id order, pairs each row with its sora
 * name, and switches a ViewSwitcher between the list and an empty view. onCreateView opens the
 * Quran database and gives the adapter the items list, which onViewCreated fills once; the list is
 * not reloaded on resume. Row taps go to QuarterViewHolder, which hands the position to the
 * ItemClickHandler set up here.
 */
package app.quran.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import handlers.ItemClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class QuartersFragment extends Fragment {
  public ViewSwitcher switcher;
  public RecyclerView recyclerView;
  public ContentAdapter adapter;
  public ArrayList items;
  public DatabaseHelper database;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (database != null) {
      database.openDatabase();

      try {
        // The select order matters here. Indexes 3, 4 and 5 are quarter, juz and hizb, and the
        // reads below follow that order, not the order in which the local variables are declared.
        String query = "SELECT `id`,`chapter`,`verse`,`quarter`,`juz`,`hizb`,`text` FROM `quarters` ORDER BY `id` ASC";
        Cursor cursor = database.db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
          items.clear();

          if (cursor.moveToFirst()) {
            do {
              String id = "";
              String soraNumber = "";
              String ayaNumber = "";
              String joza = "";
              String hizb = "";
              String quarter = "";
              String text = "";

              // Each read is guarded by the column count, so a missing column keeps its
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
                quarter = cursor.getString(3);
              }

              if (cursor.getColumnCount() > 4) {
                joza = cursor.getString(4);
              }

              if (cursor.getColumnCount() > 5) {
                hizb = cursor.getString(5);
              }

              if (cursor.getColumnCount() > 6) {
                text = cursor.getString(6);
              }

              String soraNameArabic = "";
              String soraNameEnglish = "";
              String soraNameArabicTashkeel = "";
              // A sora with no matching row leaves all three names empty.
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
              }

              HashMap<String, String> item = new HashMap();

              item.put("id", id);
              item.put("sora_number", soraNumber);
              // sora_name holds the tashkeel form. Below, juz is stored under the key joza and
              // hizb under hezb.
              item.put("sora_name", soraNameArabicTashkeel);
              item.put("aya_number", ayaNumber);
              item.put("aya_text", text);
              item.put("quarter", quarter);
              item.put("hezb", hizb);
              item.put("joza", joza);
              items.add(item);

              if (adapter != null) {
                try {
                  // The adapter is notified after every added row, not once at the end.
                  adapter.notifyDataSetChanged();
                } catch (Exception e) {
                  AppUtils.reportError(e, false);
                }
              }
            } while (cursor.moveToNext());
          }

          cursor.close();
        } else {
          // An empty result clears the list, so the empty view is chosen below.
          items.clear();
        }
      } catch (Exception e) {
        AppUtils.reportError(e, false);
      }

      if (!items.isEmpty()) {
        // showNext runs only when the next child is the wanted one, so a switcher already on the
        // right child stays put.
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

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_quarters, container, false);
    Context context = view.getContext();

    // The adapter receives this same list, and onViewCreated fills it in place.
    items = new ArrayList();

    GlobalApplication app = GlobalApplication.instance;

    database = app.getQuranDatabase();

    if (database != null) {
      database.openDatabase();
    }

    switcher = view.findViewById(R.id.viewSwitcher);
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    adapter = new ContentAdapter(2);
    adapter.context = context;
    adapter.inflater = LayoutInflater.from(context);
    adapter.items = items;
    // Stored in preferences, where QuarterViewHolder reads it back as an ItemClickHandler.
    adapter.preferences = new ItemClickHandler(this, context, 4);

    recyclerView.setAdapter(adapter);

    DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);

    dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.home_list_divider, context.getTheme()));
    recyclerView.addItemDecoration(dividerDecoration);

    return view;
  }
}
