// Stand-in for Crashlytics Utils.awaitEvenIfOnMainThread (await, up to 4 s).
package app.background;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

import tasks.CrashTask;

public final class ZekrItem {
    public static Object await(CrashTask task) throws Exception {
        return Tasks.await(task.task, 4, TimeUnit.SECONDS);
    }
}
