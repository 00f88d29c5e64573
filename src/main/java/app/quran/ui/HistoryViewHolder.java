/*
 * Holds the views of one history row and turns a tap into opening SoraActivity at that row's sora
 * and verse. The tap goes through the adapter's preferences object, which must be a TargetCallback
 * whose target is the HistoryFragment. The row data is then read back from that fragment's adapter
 * at the tapped position.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.TargetCallback;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.HashMap;

public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ContentAdapter adapter;
  public final TextView soraNumberView;
  public final TextView ayaNumberView;
  public final TextView createdAtView;
  public final ImageView iconView;

  public HistoryViewHolder(ContentAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;

    soraNumberView = view.findViewById(R.id.item_number);
    ayaNumberView = view.findViewById(R.id.item_label);
    createdAtView = view.findViewById(R.id.history_created_at);
    iconView = view.findViewById(R.id.icon_arrow);

    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // preferences is cast to TargetCallback, so this holder works only with an adapter set up the
    // way HistoryFragment sets it up.
    TargetCallback listener = (TargetCallback) adapter.preferences;

    if (listener != null) {
      int position = getAdapterPosition();
      HistoryFragment fragment = (HistoryFragment) listener.target;

      if (fragment.adapter != null &&
        fragment.adapter.getItem(position) != null &&
        !fragment.adapter.getItem(position).isEmpty()) {
        HashMap<String, String> item = fragment.adapter.getItem(position);
        String soraNumber = "";
        String ayaNumber = "";

        if (item.get("sora_number") != null &&
          !item.get("sora_number").isEmpty()) {
          soraNumber = item.get("sora_number");
        }

        if (item.get("aya_number") != null &&
          !item.get("aya_number").isEmpty()) {
          ayaNumber = item.get("aya_number");
        }

        // Both numbers must be non-empty, and a row missing either one ignores the tap. They are
        // passed as strings under soraid and ayaid.
        if (soraNumber != null && ayaNumber != null && !soraNumber.isEmpty() && !ayaNumber
          .isEmpty()) {
          Intent intent = new Intent(fragment.hostActivity, SoraActivity.class);

          intent.putExtra("soraid", soraNumber);
          intent.putExtra("ayaid", ayaNumber);
          fragment.startActivity(intent);
        }
      }
    }
  }
}
