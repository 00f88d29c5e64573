/*
 * Immutable pair of an int tag and a host object, both set once by the constructor; the class has
 * no methods.
 */
package callbacks;

/**
 * The reciter rows' click target: host is the reciter sheet (AudioListSheet) the rows belong to.
 */
public final class OptionClickCallback {
    public final int tag;
    public final Object host;

    public OptionClickCallback(int tag, Object host) {
        this.tag = tag;
        this.host = host;
    }
}
