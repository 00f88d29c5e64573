// Stand-in for Play Services DynamiteModule's module class loader.
package m2;

import dalvik.system.PathClassLoader;

public final class h_2 extends PathClassLoader {
    public h_2(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }
}
