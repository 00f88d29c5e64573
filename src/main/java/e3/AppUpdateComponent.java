package e3;

/** Play app-update's component; contextHolder.appUpdateManager() gives the AppUpdateManager. */
public final class AppUpdateComponent {
    public final P1.AppUpdateContext contextHolder;

    public AppUpdateComponent(P1.AppUpdateContext provider) {
        this.contextHolder = provider;
    }
}
