// Stand-in for Crashlytics Utils.awaitEvenIfOnMainThread (await, up to 4 s).
package app.background;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

public final class CrashlyticsUtils {
    /**
     * Tasks.await throws when called on the main thread, unlike Crashlytics'
     * awaitEvenIfOnMainThread, which waits there too.
     */
    public static Object await(Task task) throws Exception {
        return Tasks.await(task, 4, TimeUnit.SECONDS);
    }
}
