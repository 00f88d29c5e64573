// Stand-in for AndroidX CoordinatorLayout with its inset fields open (mLastInsets, mDrawStatusBarBackground).
package layout;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * These are the subclass's own fields, and the parent layout never sets them.
     */
    public WindowInsetsCompat mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
