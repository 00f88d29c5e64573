/*
 * Binds search-result rows for GlobalSearchActivity. Each item map supplies the sora and verse
 * ids, the search text and the keywords, and binding looks up the sora's name and verse count in
 * the Quran database. The row title is the verse's search text, with every keyword match colored
 * after both the text and the keywords are reduced to the same normalized letters. Each row gets
 * two SearchResultClickListeners that capture the ids together with the name and count just looked
 * up.
 */
package app.quran.ui;

import android.database.Cursor;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.GlobalSearchActivity;
import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds search results stored as HashMap items. soraNameTashkeel and ayaCount are overwritten on
 * each bind and taken by that row's SearchResultClickListeners.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public GlobalSearchActivity activity;
  public ArrayList items;
  public LayoutInflater inflater;
  public DatabaseHelper database;
  public String soraNameTashkeel;
  public String ayaCount;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.search_result_row, parent, false);
    SearchResultViewHolder holder = new SearchResultViewHolder(view);

    holder.titleView = view.findViewById(R.id.search_result_title);
    holder.soraNameView = view.findViewById(R.id.search_result_sora_name);
    holder.textView = view.findViewById(R.id.search_result_text);
    holder.detailsButton = view.findViewById(R.id.button_search_result_details);

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;

    // Opened on every bind, before the queries below.
    if (database != null) {
      database.openDatabase();
    }

    ArrayList data = items;
    String ayaId;
    String searchKeywords = (String) ((HashMap) data.get(position)).get("search_keywords");

    if (searchKeywords != null && !searchKeywords.isEmpty()) {
      searchKeywords = searchKeywords.trim();
    }

    String soraId = (String) ((HashMap) data.get(position)).get("soraid");

    ayaId = (String) ((HashMap) data.get(position)).get("ayaid");

    String ayaText = (String) ((HashMap) data.get(position)).get("text");
    String uthmaniText = (String) ((HashMap) data.get(position)).get("uthmanitext");
    String searchText = (String) ((HashMap) data.get(position)).get("searchtext");
    String juz = (String) ((HashMap) data.get(position)).get("joza");
    String hizb = (String) ((HashMap) data.get(position)).get("hezb");

    // The lookups run only for a non-blank verse id. The count query skips ayaid 0, so only
    // numbered verses are counted.
    if (ayaId != null && !ayaId.trim().isEmpty()) {
      try {
        Cursor cursor = database.db
          .rawQuery("SELECT name_tashkeel FROM sora WHERE soraid = ? LIMIT 1",
            new String[]{soraId});

        if (cursor != null && cursor.getCount() > 0) {
          cursor.moveToFirst();
          soraNameTashkeel =
            (cursor.getColumnCount() > 0) ? cursor.getString(0) : "";
          Cursor countCursor = database.db
            .rawQuery("SELECT COUNT (ayaid) FROM aya WHERE soraid = ? AND ayaid > 0",
              new String[]{soraId});

          if (countCursor != null && countCursor.getCount() > 0) {
            countCursor.moveToFirst();

            // Falls back to "1" when the count query returns no column.
            ayaCount =
              (countCursor.getColumnCount() > 0) ? countCursor.getString(0) : "1";
            countCursor.close();
          }

          cursor.close();
        }
      } catch (Exception e) {
        AppUtils.reportError(e, false);
      }
    }

    // Both the sora name and the verse number pass through the same AppUtils conversion and color
    // wrapping, and each formatted string is then parsed as HTML.
    holder.soraNameView.setText(Html.fromHtml(activity.getString(R.string.search_result_sora_name, new Object[]{AppUtils.wrapWithColor(AppUtils.toArabicDigits(soraNameTashkeel), "#1abc9c")})));

    Spanned text = Html.fromHtml(activity.getString(R.string.search_result_aya_number, new Object[]{AppUtils.wrapWithColor(AppUtils.toArabicDigits(ayaId), "#1abc9c")}));

    holder.textView.setText(text);

    // The title shows searchText as stored. Only the copies used for matching are normalized
    // below.
    SpannableString titleText = new SpannableString(searchText);

    if (searchText != null && !searchText.trim().isEmpty()) {
      if (searchKeywords != null && !searchKeywords.trim().isEmpty()) {
        // Strips the listed diacritic and extended Arabic ranges first, before the letter filter
        // below.
        searchText = searchText.replaceAll(
          "[\\x{064B}-\\x{065B}]|[\\x{063B}-\\x{063F}]|[\\x{064B}-\\x{065E}]|[\\x{066A}-\\x{06FF}]",
          "");
        // The same chain runs on the keywords, so both sides use one spelling. Hamza-on-waw
        // becomes waw, every alef form and alef maqsura ends as ya, ta marbuta becomes ta, ha
        // becomes ta marbuta, and anything that is not a letter, digit or space is dropped.
        searchText = searchText.replaceAll("\\u0624", "\u0648")
          .replaceAll("[^\\u0621-\\u063A\\u0641-\\u064A\\u0660-\\u0669a-zA-Z 0-9]", "")
          .replaceAll("[أإآ]", "ا")
          .replaceAll("ى", "ي")
          .replaceAll("ا", "ي")
          .replaceAll("ة", "ت")
          .replaceAll("ه", "ة")
          .trim();
        searchKeywords = searchKeywords.replaceAll("[\\x{064B}-\\x{065B}]|[\\x{063B}-\\x{063F}]|[\\x{064B}-\\x{065E}]|[\\x{066A}-\\x{06FF}]", "");
        searchKeywords = searchKeywords.replaceAll("\\u0624", "\u0648")
          .replaceAll("[^\\u0621-\\u063A\\u0641-\\u064A\\u0660-\\u0669a-zA-Z 0-9]", "")
          .replaceAll("[أإآ]", "ا")
          .replaceAll("ى", "ي")
          .replaceAll("ا", "ي")
          .replaceAll("ة", "ت")
          .replaceAll("ه", "ة")
          .trim();

        // After filtering, only letters, digits and spaces remain, so the keywords hold no regex
        // metacharacters and match literally. Case is ignored for Latin letters.
        Matcher matcher = Pattern.compile(searchKeywords, Pattern.CASE_INSENSITIVE).matcher(searchText);

        while (matcher.find()) {
          // Each find adds one span, placed at the match's offsets in the normalized text.
          titleText.setSpan(
            new ForegroundColorSpan(activity.getResources().getColor(R.color.search_highlight)),
            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }

    holder.titleView.setText(titleText);

    // The listeners are built after the lookups, so they capture this row's sora name and verse
    // count. The row itself uses action 0 and the details button uses action 1.
    holder.itemView.setOnClickListener(new SearchResultClickListener(this, soraId, ayaId, 0));

    holder.detailsButton.setOnClickListener(new SearchResultClickListener(this, soraId, ayaId, 1));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
