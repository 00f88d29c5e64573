package recycler;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** DividerItemDecoration for a vertical list, under the name the list screens use. */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
