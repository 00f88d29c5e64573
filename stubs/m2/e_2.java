// Stand-in for Play Services DynamiteModule's statics (no Play Services here: no loader, no remote modules).
package m2;

import android.content.Context;

public final class e_2 {
    public static Boolean d;
    public static boolean f;
    public static String e;
    public static final ThreadLocal i = new ThreadLocal();
    public static final ThreadLocal j = ThreadLocal.withInitial(() -> 0L);

    public static void c(ClassLoader loader) throws b_2 {
    }

    public static boolean d(Context context) {
        return false;
    }

    public static int b(Context context, String moduleId, boolean forceStaging, boolean requestStartTime) throws b_2 {
        throw new b_2("No remote module " + moduleId);
    }

    public static j_2 e(Context context) {
        return null;
    }
}
