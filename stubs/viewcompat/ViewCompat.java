// Stand-in for AndroidX ViewCompat (tags, translate: offsetLeftAndRight).
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap tags = new WeakHashMap();

    public static void translate(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
