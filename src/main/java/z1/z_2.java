package z1;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter's data observable: c(i) is notifyItemChanged(i). */
public final class z_2 {
    public final RecyclerView.Adapter adapter;

    public z_2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public final void c(int position) {
        adapter.notifyItemChanged(position);
    }
}
