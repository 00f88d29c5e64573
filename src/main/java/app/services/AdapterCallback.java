/*
 * Pairs a mode number with an untyped target object, and both stay fixed after construction.
 */
package app.services;

/**
 * The sura list's row callback, kept in the adapter: target is the SoraListFragment whose rows open a
 * sura.
 */
public final class AdapterCallback {
    public final int mode;
    public final Object target;

    public AdapterCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
