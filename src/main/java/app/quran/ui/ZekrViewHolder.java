/*
 * Holds the views of one zekr row and its remaining tap count; the constructor assigns none of the
 * fields.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ZekrViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taps left before the row finishes; ZekrClickListener counts it down and sets it back from
     * title.
     */
    public int counter;
    public LinearLayout counterLayout;
    public Button counterButton;
    public ImageButton copyButton;
    public TextView descriptionText;
    public TextView contentText;
    public ImageButton playButton;
    public Button resetButton;
    public ImageButton shareButton;
    public TextView sourceText;
    public TextView titleText;

    public ZekrViewHolder(View view) {
        super(view);
    }
}
