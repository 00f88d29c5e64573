/*
 * Opens SoraActivity at one search result, passing soraid, ayaid, the sora name and the verse
 * count as string extras. The adapter's activity serves as the launching context.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.SoraActivity;

public final class SearchResultClickListener implements View.OnClickListener {
  public final int action;
  public final SearchResultAdapter adapter;
  public final String soraId;
  public final String ayaId;
  public final String soraName;
  public final String ayaCount;

  public SearchResultClickListener(SearchResultAdapter adapter, String soraId, String ayaId, int action) {
    this.action = action;
    this.adapter = adapter;
    this.soraId = soraId;
    this.ayaId = ayaId;
    this.soraName = adapter.soraNameTashkeel;
    this.ayaCount = adapter.ayaCount;
  }

  @Override
  public void onClick(View view) {
    SearchResultAdapter adapter = this.adapter;

    Context context = adapter.activity;
    Intent intent = new Intent(context, SoraActivity.class);

    intent.putExtra("soraid", soraId);
    // The sora name and aya count are the adapter's values when this row was bound, taken with
    // soraid and ayaid.
    intent.putExtra("soraname", soraName);
    intent.putExtra("ayaid", ayaId);
    intent.putExtra("aya_count", ayaCount);
    context.startActivity(intent);
  }
}
