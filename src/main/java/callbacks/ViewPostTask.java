/*
 * Runnable carrying a kind and a target object; its switch has only a default branch, so every
 * instance, whatever its kind, treats target as an AyahItemViewHolder and shows its two views.
 */
package callbacks;

import android.view.View;

import app.quran.ui.AyahItemViewHolder;

/**
 * Runnable posted to a view so it runs after the current bind. Kind 11: once a verse row's
 * tafseer text is set, its details button and divider are shown.
 */
public final class ViewPostTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewPostTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // The cast throws ClassCastException when target is anything other than an
                // AyahItemViewHolder.
                AyahItemViewHolder holder = (AyahItemViewHolder) this.target;
                holder.tafseerButton.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
