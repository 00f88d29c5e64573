package app.services;

/**
 * The sura list's row callback, kept in the adapter: n is the SoraListFragment whose rows open a
 * sura.
 */
public final class AdapterCallback {
    public final int mode;
    public final Object n;

    public AdapterCallback(int mode, Object n) {
        this.mode = mode;
        this.n = n;
    }
}
