/*
 * Immutable holder that pairs a host object and a title view with an int tag, all fixed at
 * construction; it has no behaviour of its own.
 */
package callbacks;

/**
 * The reciter sheet's host: the sura screen whose reciter a choice changes, and the text that shows
 * the reciter's name.
 */
public final class ItemCallback {
    public final Object host;
    public final Object titleView;
    public final int tag;

    public ItemCallback(Object host, Object titleView, int tag) {
        this.host = host;
        this.titleView = titleView;
        this.tag = tag;
    }
}
