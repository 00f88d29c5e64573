package fontresources;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for AndroidX ResourcesCompat's internal loadFont, which is private; the font is loaded
 * with the public ResourcesCompat.getFont.
 */
public final class FontResources {
    private FontResources() {}

    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            ResourcesCompat.FontCallback fontCallback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        // Style, callback and cached-only flag go unused, and no callback ever fires.
        return ResourcesCompat.getFont(context, id);
    }
}
