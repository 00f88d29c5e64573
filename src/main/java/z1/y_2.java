package z1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter under its short name: the real callbacks reach the short-named ones. */
public abstract class y_2 extends RecyclerView.Adapter<W_2> {
    /** The adapter's data observer: a_3.c(i) is notifyItemChanged(i). */
    public final z_2 a_3 = new z_2(this);

    /** getItemCount. */
    public abstract int a();

    /** onBindViewHolder. */
    public abstract void f(W_2 holder, int position);

    /** onCreateViewHolder. */
    public abstract W_2 g(ViewGroup parent);

    /** getItemId. */
    public long b(int position) {
        return RecyclerView.NO_ID;
    }

    /** getItemViewType. */
    public int c(int position) {
        return 0;
    }

    /** notifyDataSetChanged(). */
    public final void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(W_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent);
    }

    @Override
    public long getItemId(int position) {
        return b(position);
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }
}
