/*
 * Opens SoraActivity for a tapped quarters row: onItemClick looks the row up in the fragment's
 * adapter and passes its sura and verse numbers as the String extras soraid and ayaid. The context
 * given at construction starts the activity; mode is stored but never read here.
 */
package handlers;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.ui.QuartersFragment;

import com.fennedex.quranmoyasar.SoraActivity;

import java.util.HashMap;

/**
 * The quarters list's row callback: a tap opens the sura at the verse the quarter starts at.
 */
public final class ItemClickHandler {
    public final QuartersFragment fragment;
    public final Context context;
    public final int mode;

    public ItemClickHandler(QuartersFragment fragment, Context context, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    public void onItemClick(int position) {
        // A row being removed has no position.
        if (position == RecyclerView.NO_POSITION || fragment.adapter == null) {
            return;
        }
        HashMap item = fragment.adapter.getItem(position);
        String soraNumber = (String) item.get("sora_number");
        String ayaNumber = (String) item.get("aya_number");
        // A row missing either number, or holding an empty one, does nothing instead of opening a
        // screen with no place to go.
        if (soraNumber == null || soraNumber.isEmpty() || ayaNumber == null || ayaNumber.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, SoraActivity.class);
        intent.putExtra("soraid", soraNumber);
        intent.putExtra("ayaid", ayaNumber);
        context.startActivity(intent);
    }
}
