// Stand-in for Play Services' API 29 class-loader outlines (newDelegateLastClassLoader).
package dynamite;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderApi29 {
    public static ClassLoader newDelegateLastClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void b() {
    }
}
