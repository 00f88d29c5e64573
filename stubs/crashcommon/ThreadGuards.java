// Stand-in for Crashlytics CrashlyticsWorkers' thread checks (they check nothing here).
package crashcommon;

public final class ThreadGuards {
    public static void ensureDiskThread() {
    }

    public static void ensureNetworkThread() {
    }
}
