// Stand-in for Crashlytics CrashlyticsReport.
package crashreport;

public class CrashReport {
}
