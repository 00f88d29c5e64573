// Stand-in for Crashlytics' uncaught-exception report task.
package app.background;

import settings.CrashContext;

public class CrashReportRequest {
    public final CrashReportController controller;
    public final long timestamp;
    public final Throwable error;
    public final Thread thread;
    public final CrashContext crashContext;

    public CrashReportRequest(CrashReportController controller, long timestamp, Throwable error, Thread thread,
            CrashContext crashContext) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
        this.crashContext = crashContext;
    }
}
