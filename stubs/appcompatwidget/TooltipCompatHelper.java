package appcompatwidget;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * Stand-in for AppCompat's TooltipCompatHandler (package-private), used below API 26: the
 * tooltip itself is set through the public TooltipCompat.
 */
public final class TooltipCompatHelper {
    public static TooltipCompatHelper pendingHandler;
    public static TooltipCompatHelper activeHandler;

    public final View anchor;

    public TooltipCompatHelper(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        TooltipCompat.setTooltipText(anchor, tooltipText);
    }

    public static void setPendingHandler(TooltipCompatHelper handler) {
        pendingHandler = handler;
    }

    /**
     * This only clears activeHandler, while AppCompat's hide also dismisses the tooltip popup that
     * is showing.
     */
    public void hide() {
        if (activeHandler == this) {
            activeHandler = null;
        }
    }
}
