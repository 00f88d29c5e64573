// Stand-in for Play Services DynamiteLoaderV2's class loader (none here).
package dynamite;

public final class DynamiteLoaderV2ClassLoader {
    public static ClassLoader getClassLoader() {
        return null;
    }
}
