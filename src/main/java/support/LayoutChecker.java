/*
 * Wraps a Context and reads its configuration on every call instead of caching it, so a
 * configuration change is reflected the next time it is asked.
 */
package support;

import android.content.Context;

/**
 * Tells a tablet-sized screen from a phone-sized one.
 */
public final class LayoutChecker {
    private final Context context;

    public LayoutChecker(Context context) {
        this.context = context;
    }

    /** A screen whose smallest width is at least 600dp counts as a tablet. */
    public boolean isTablet() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
