package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter under the name the list adapters use; rows are made by onCreateViewHolder(parent). */
public abstract class ActionOwner extends RecyclerView.Adapter<ItemHolder> {
    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    /** notifyDataSetChanged(). */
    public final void d() {
        notifyDataSetChanged();
    }
}
