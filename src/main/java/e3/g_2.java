package e3;

/** Play app-update's component; m.e() gives the AppUpdateManager. */
public final class g_2 {
    public final P1.k_2 m;

    public g_2(P1.k_2 provider) {
        this.m = provider;
    }
}
