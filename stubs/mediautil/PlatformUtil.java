// Stand-in for Media3 Util.postOrRun and Assertions.checkMainThread.
package mediautil;

import android.os.Handler;
import android.os.Looper;

public final class PlatformUtil {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in applications main thread");
        }
    }

    public static boolean postOrRun(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
