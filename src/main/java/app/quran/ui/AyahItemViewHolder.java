/*
 * Carries references to the views of one aya row. The row view is passed to
 * RecyclerView.ViewHolder, and every other field is a public slot for the adapter to fill before
 * binding.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain field holder; the constructor binds no views. AyahAdapter.onCreateViewHolder assigns every field after
 * creating it, and AyahAdapter.onBindViewHolder expects them all to be set.
 */
public final class AyahItemViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public RelativeLayout ayaLayout;
    public TextView ayahNumberText;
    public LinearLayout highlightLayout;
    public TextView ayahText;
    public ImageButton bookmarkButton;
    public ImageButton audioButton;
    public ImageButton noteButton;
    public ImageButton shareButton;
    public ImageButton copyButton;
    public LinearLayout sajdaLayout;
    public TextView tafseerText;
    public LinearLayout tafseerLayout;
    public LinearLayout infoLayout;
    public LinearLayout translationLayout;
    public TextView translationText;
    public Button tafseerButton;

    /**
     * itemView must not be null, since RecyclerView.ViewHolder rejects a null view.
     */
    public AyahItemViewHolder(View itemView) {
        super(itemView);
    }
}
