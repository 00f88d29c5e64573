// Stand-in for Crashlytics' uncaught-exception handler (handlingException).
package app.background;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashlyticsUncaughtExceptionHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean();
}
