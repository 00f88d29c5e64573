/*
 * Immutable pair of an int mode and a target object, set once by the constructor and exposed as
 * public final fields.
 */
package callbacks;

/**
 * The history list's row callback, kept in the adapter: target is the HistoryFragment whose rows
 * resume reading.
 */
public final class TargetCallback {
    public final int mode;
    public final Object target;

    public TargetCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
