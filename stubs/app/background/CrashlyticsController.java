// Stand-in for Crashlytics CrashlyticsController.
package app.background;

import crashstore.CrashStore;
import shared.Holder;

public class CrashlyticsController {
    public CrashlyticsUncaughtExceptionHandler exceptionHandler;
    public CrashStore crashStore;
    public Holder crashMarker;
    public CrashlyticsController crashDataChecker = this;
    public String sessionId;
    public final java.util.Set<String> sessionsWithCrashData = new java.util.HashSet<>();

    public String currentSessionId() {
        return sessionId;
    }

    public boolean hasCrashData(String session) {
        return sessionsWithCrashData.contains(session);
    }
}
