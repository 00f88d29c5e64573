package e3;

import com.google.android.play.core.appupdate.AppUpdateManager;

/** Play app-update's AppUpdateManager: b() is getAppUpdateInfo, b.b(l) is unregisterListener. */
public final class e_2 extends update.UpdateManager {
    public final update.UpdateManager.Listeners b = listeners;

    public e_2(AppUpdateManager manager) {
        super(manager);
    }

    public final x2.o_2 b() {
        return new x2.o_2(manager.getAppUpdateInfo());
    }
}
