// Stand-in for Crashlytics CrashlyticsController's report path (its tasks complete at once here).
package app.background;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class CrashReportController {
    public final Core context = new Core();
    public final Coordinator reportCoordinator = new Coordinator();
    public final TaskCompletionSource reportsHandled = new TaskCompletionSource();

    public static Task logAppExceptionEvent(CrashReportController controller) {
        return Tasks.forResult(null);
    }

    /** Stand-in for Crashlytics CrashlyticsCore's workers. */
    public static class Core {
        public final Dispatcher dispatcher = new Dispatcher();
    }

    /** Stand-in for Crashlytics CrashlyticsWorker. */
    public static class Dispatcher {
        /**
         * The request is ignored and nothing runs, whereas the Crashlytics worker runs what it is
         * given on its queue.
         */
        public Task submit(CrashReportRequest request) {
            return Tasks.forResult(null);
        }
    }

    /** Stand-in for Crashlytics ReportUploader. */
    public static class Coordinator {
        public Task sendReports(Object executor, Dispatcher dispatcher) {
            return Tasks.forResult(null);
        }
    }
}
