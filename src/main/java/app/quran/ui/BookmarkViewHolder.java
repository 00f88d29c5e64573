/*
 * Holds the four views of one bookmark row. The constructor leaves every field null, and
 * ZekrListAdapter fills them from the inflated layout right after creating the holder.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    public TextView categoryView;
    public TextView contentView;
    public TextView dateView;
    public Button deleteButton;

    public BookmarkViewHolder(View view) {
        super(view);
    }
}
