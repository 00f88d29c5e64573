// Stand-in for Crashlytics' report-to-bytes transform (INSTANCE).
package serialization;

public final class ReportTransform {
    public static final ReportTransform INSTANCE = new ReportTransform();
}
