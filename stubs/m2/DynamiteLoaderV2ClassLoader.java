// Stand-in for Play Services DynamiteLoaderV2's class loader (none here).
package m2;

public final class DynamiteLoaderV2ClassLoader {
    public static ClassLoader getClassLoader() {
        return null;
    }
}
