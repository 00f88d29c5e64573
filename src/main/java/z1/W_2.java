package z1;

import android.view.View;

/** RecyclerView.ViewHolder under its short name (a recycler.ItemHolder): m is itemView. */
public class W_2 extends recycler.ItemHolder {
    public final View m;

    public W_2(View itemView) {
        super(itemView);
        this.m = itemView;
    }

    /** getLayoutPosition(). */
    public final int b() {
        return getLayoutPosition();
    }

    /** getAdapterPosition(). */
    public final int c() {
        return getAdapterPosition();
    }
}
