package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one ayah bookmark row (ContentAdapter 0). The constructor assigns no views, so every
 * field stays null until set from outside.
 */
public final class AyahViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TextView shareView;

    public Button actionButton;

    public TextView referenceView;

    public TextView countView;

    public TextView descriptionView;

    public TextView textView;

    public AyahViewHolder(View itemView) {
        super(itemView);
    }
}
