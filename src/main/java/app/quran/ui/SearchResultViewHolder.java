/*
 * Holds a search result row's title, sora name and verse text views and its details button. The
 * fields stay null until SearchResultAdapter.onCreateViewHolder assigns them.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
  public TextView titleView;
  public TextView soraNameView;
  public TextView textView;
  public Button detailsButton;

  public SearchResultViewHolder(View view) {
    super(view);
  }
}
