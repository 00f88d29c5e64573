package appcompatwidget;

import android.view.View;

/** Stand-in for AppCompat's API 26 tooltip helper (package-private): the platform tooltip. */
public final class TooltipCompatO {
    private TooltipCompatO() {}

    public static void setTooltipText(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
