/*
 * Holds one AppUpdateContext, passed at construction and never changed afterwards.
 */
package update;

/** Play app-update's component; contextHolder.appUpdateManager() gives the AppUpdateManager. */
public final class AppUpdateComponent {
    public final AppUpdateContext contextHolder;

    public AppUpdateComponent(AppUpdateContext provider) {
        this.contextHolder = provider;
    }
}
