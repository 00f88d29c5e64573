// Stand-in for Crashlytics CrashlyticsController's report path (its tasks complete at once here).
package app.background;

import app.quran.ui.TaskUtils;

import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.CrashTask;

public class CrashReportController {
    public final Core context = new Core();
    public final Coordinator reportCoordinator = new Coordinator();
    public final TaskCompletionSource reportsHandled = new TaskCompletionSource();

    public static CrashTask logAppExceptionEvent(CrashReportController controller) {
        return TaskUtils.forResult(null);
    }

    /** Stand-in for Crashlytics CrashlyticsCore's workers. */
    public static class Core {
        public final Dispatcher dispatcher = new Dispatcher();
    }

    /** Stand-in for Crashlytics CrashlyticsWorker. */
    public static class Dispatcher {
        public CrashTask submit(CrashReportRequest request) {
            return TaskUtils.forResult(null);
        }
    }

    /** Stand-in for Crashlytics ReportUploader. */
    public static class Coordinator {
        public CrashTask sendReports(Object executor, Dispatcher dispatcher) {
            return TaskUtils.forResult(null);
        }
    }
}
