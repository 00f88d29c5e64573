// Stand-in for datatransport SafeLoggingExecutor (runs tasks on its executor, logging what they throw).
package datatransport;

import android.util.Log;

import java.util.concurrent.Executor;

public final class SafeLoggingExecutor implements Executor {
    public final Executor executor;

    public SafeLoggingExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
