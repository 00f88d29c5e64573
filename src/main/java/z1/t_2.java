package z1;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** LinearSmoothScroller: d is calculateSpeedPerPixel, g is getVerticalSnapPreference. */
public class t_2 extends LinearSmoothScroller {
    public t_2(Context context) {
        super(context);
    }

    public float d(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    public int g() {
        return super.getVerticalSnapPreference();
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return d(displayMetrics);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return g();
    }
}
