package z1;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.OnScrollListener: b is onScrolled. */
public abstract class K_2 extends RecyclerView.OnScrollListener {
    public abstract void b(RecyclerView recyclerView, int dx, int dy);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
