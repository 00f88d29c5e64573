package z1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/** DividerItemDecoration for a vertical list; d(drawable) is setDrawable. */
public class i extends DividerItemDecoration {
    public i(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }

    public final void d(Drawable drawable) {
        setDrawable(drawable);
    }
}
