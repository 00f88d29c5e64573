// Stand-in for Play Services' API 29 class-loader outlines (a: DelegateLastClassLoader).
package m2;

import dalvik.system.DelegateLastClassLoader;

public final class a_2 {
    public static ClassLoader a(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void b() {
    }
}
