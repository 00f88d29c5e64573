package app.quran.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * {@link LinearSmoothScroller} whose speed and vertical snap preference depend on its kind:
 * kind 2 uses its own speed, kinds 0 and 1 use -1 as the vertical snap preference.
 */
public final class SmoothScroller extends LinearSmoothScroller
{
    public final int kind;

    public SmoothScroller(Context context, int kind)
    {
        super(context);
        this.kind = kind;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        switch (kind)
        {
        case 2:
            // Scales inversely with screen density; at 400 dpi this returns 0.25.
            return 100f / displayMetrics.densityDpi;
        default:
            return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public int getVerticalSnapPreference()
    {
        switch (kind)
        {
        // Kinds 0 and 1 share the same value. Every other kind keeps the base behavior.
        case 0:
            return SNAP_TO_START;
        case 1:
            return SNAP_TO_START;
        default:
            return super.getVerticalSnapPreference();
        }
    }
}
