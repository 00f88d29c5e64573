// Stand-in for Play Services Task (holds one).
package tasks;

import com.google.android.gms.tasks.Task;

public class CrashTask {
    public final Task task;

    public CrashTask(Task task) {
        this.task = task;
    }
}
