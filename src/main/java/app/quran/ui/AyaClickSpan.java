package app.quran.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

/**
 * {@link ClickableSpan} that, when clicked, scrolls the adapter's list to the
 * span's aya position if it differs from the position of its view holder.
 * Drawn bold and without underline.
 */
public final class AyaClickSpan extends ClickableSpan
{

    /** Adapter owning the RecyclerView and its scroll helper. */
    public final AyahAdapter adapter;

    /** View holder the span is attached to. */
    public final AyahItemViewHolder holder;

    /** Position of the aya this span represents. */
    public final int position;

    /**
     * Creates the span.
     *
     * @param adapter  adapter owning the list.
     * @param holder   holder for the aya the span is embedded in.
     * @param position position of the aya this span represents.
     */
    public AyaClickSpan(AyahAdapter adapter, AyahItemViewHolder holder, int position)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        RecyclerView recyclerView = adapter.recyclerView;
        // Does nothing while the list has no adapter.
        if (recyclerView == null || recyclerView.getAdapter() == null)
        {
            return;
        }

        try
        {
            // Clicking a span that points at its own row does nothing; only other positions
            // scroll.
            if (holder.getLayoutPosition() != position)
            {
                adapter.scrollToPosition(position, adapter.recyclerView);
            }
        }
        catch (Exception exception)
        {
            // Errors are reported so that the click never propagates them.
            AppUtils.reportError(exception, false);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint)
    {
        super.updateDrawState(textPaint);
        // Runs after super, so it replaces the default underline and adds bold on every draw.
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
    }
}
