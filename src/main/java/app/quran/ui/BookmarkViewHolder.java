package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the views of one zekr bookmark row. ZekrListAdapter fills the fields right after inflating
 * the layout.
 */
public final class BookmarkViewHolder extends z1.W_2 {
    public TextView categoryView;
    public TextView contentView;
    public TextView dateView;
    public Button deleteButton;

    public BookmarkViewHolder(View view) {
        super(view);
    }
}
