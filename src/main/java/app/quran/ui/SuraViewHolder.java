package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The three views are not set by the constructor and stay null until assigned.
 */
public final class SuraViewHolder extends z1.W_2 {
    public TextView titleText;
    public Button actionButton;
    public ImageView iconImage;

    public SuraViewHolder(View view) {
        super(view);
    }
}
