// Stand-in for Crashlytics CrashlyticsUncaughtExceptionHandler.CrashListener.
package crash;

import settings.CrashContext;

public interface UncaughtHandler {
    void handleUncaughtException(CrashContext crashContext, Thread thread, Throwable error);
}
