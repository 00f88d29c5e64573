// Stand-in for Crashlytics CrashlyticsCore (its controller).
package app.background;

public class CrashlyticsCore {
    public CrashlyticsController controller;
}
