// Stand-in for Play Services SuccessContinuation (Crashlytics' settings continuation).
package session;

import tasks.CrashTask;

public interface SessionCallback {
    CrashTask onSettingsLoaded(Object settings);
}
