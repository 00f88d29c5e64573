/*
 * Static holder with a private constructor, so it is never instantiated; inForeground starts
 * false.
 */
package state;

/**
 * Process-wide app state: whether a reading screen is in the foreground (set in its onResume and
 * onPause).
 */
public final class AppState {
    public static boolean inForeground;

    private AppState() {
    }
}
