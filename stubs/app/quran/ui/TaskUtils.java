// Stand-in for Play Services Tasks.forResult and Tasks.whenAll.
package app.quran.ui;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import tasks.CrashTask;

public final class TaskUtils {
    public static CrashTask forResult(Object value) {
        return new CrashTask(Tasks.forResult(value));
    }

    public static CrashTask whenAll(List<CrashTask> all) {
        List<Task<?>> tasks = new ArrayList<>();
        for (CrashTask task : all) {
            tasks.add(task.task);
        }
        return new CrashTask(Tasks.whenAll(tasks));
    }
}
