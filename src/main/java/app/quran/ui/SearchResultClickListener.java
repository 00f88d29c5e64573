package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Opens SoraActivity at this result's sora and aya, whatever the action value, so the row and its
 * details button behave alike.
 */
public final class SearchResultClickListener implements View.OnClickListener {
  public final int action;
  public final SearchResultAdapter adapter;
  public final String soraId;
  public final String ayaId;

  public SearchResultClickListener(SearchResultAdapter adapter, String soraId, String ayaId, int action) {
    this.action = action;
    this.adapter = adapter;
    this.soraId = soraId;
    this.ayaId = ayaId;
  }

  @Override
  public void onClick(View view) {
    SearchResultAdapter adapter = this.adapter;

    Context context = adapter.activity;
    Intent intent = new Intent(context, SoraActivity.class);

    intent.putExtra("soraid", soraId);
    // The sora name and aya count come from the adapter fields at click time, while soraid and
    // ayaid come from this listener.
    intent.putExtra("soraname", adapter.soraNameTashkeel);
    intent.putExtra("ayaid", ayaId);
    intent.putExtra("aya_count", adapter.ayaCount);
    context.startActivity(intent);
  }
}
