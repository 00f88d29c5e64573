// Stand-in for Play Services DynamiteModule's statics (no Play Services here: no loader, no remote modules).
package dynamite;

import android.content.Context;

public final class DynamiteModuleStatics {
    public static Boolean useLoaderV2;
    public static boolean f;
    public static String dexPath;
    public static final ThreadLocal threadState = new ThreadLocal();
    public static final ThreadLocal startTime = ThreadLocal.withInitial(() -> 0L);

    public static void c(ClassLoader loader) throws DynamiteModuleLoadingException {
    }

    public static boolean d(Context context) {
        return false;
    }

    public static int b(Context context, String moduleId, boolean forceStaging, boolean requestStartTime) throws DynamiteModuleLoadingException {
        throw new DynamiteModuleLoadingException("No remote module " + moduleId);
    }

    public static IDynamiteLoaderProxy getDynamiteLoader(Context context) {
        return null;
    }
}
