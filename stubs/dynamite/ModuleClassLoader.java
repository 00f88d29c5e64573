// Stand-in for Play Services DynamiteModule's module class loader.
package dynamite;

import dalvik.system.PathClassLoader;

public final class ModuleClassLoader extends PathClassLoader {
    public ModuleClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }
}
