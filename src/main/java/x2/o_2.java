package x2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Play services tasks' Task (the real one inside): d(executor, listener) is addOnSuccessListener. */
public final class o_2 {
    public final Task task;

    public o_2(Task task) {
        this.task = task;
    }

    public final Task d(Executor executor, OnSuccessListener listener) {
        return task.addOnSuccessListener(executor, listener);
    }
}
