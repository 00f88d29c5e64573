/*
 * Holds a title text, an action button and an icon for one list row; the constructor leaves all
 * three fields null.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SuraViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public Button actionButton;
    public ImageView iconImage;

    public SuraViewHolder(View view) {
        super(view);
    }
}
