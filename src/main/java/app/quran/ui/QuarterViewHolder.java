/*
 * Holds the views of one quarter row and forwards taps to the ItemClickHandler that
 * QuartersFragment stores in the adapter's preferences field.
 */
package app.quran.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.R;

import handlers.ItemClickHandler;

public final class QuarterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ContentAdapter adapter;
  public final TextView quarterNumberView;
  public final TextView soraNameView;
  public final TextView ayaNumberView;
  public final TextView textView;
  public final TextView hezbView;
  public final ImageView iconView;

  public QuarterViewHolder(ContentAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;

    quarterNumberView = view.findViewById(R.id.item_number);
    soraNameView = view.findViewById(R.id.item_label);
    ayaNumberView = view.findViewById(R.id.quarter_aya_number);
    textView = view.findViewById(R.id.quarter_text);
    hezbView = view.findViewById(R.id.quarter_hezb);
    iconView = view.findViewById(R.id.quarter_icon);

    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    ItemClickHandler listener = (ItemClickHandler) adapter.preferences;

    if (listener != null) {
      // Only the current adapter position is passed on, not the row data.
      listener.onItemClick(getAdapterPosition());
    }
  }
}
