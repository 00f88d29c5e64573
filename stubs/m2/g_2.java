// Stand-in for Play Services DynamiteLoaderV2's class loader (none here).
package m2;

public final class g_2 {
    public static ClassLoader F() {
        return null;
    }
}
