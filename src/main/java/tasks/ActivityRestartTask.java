/*
 * Runnable whose run() ignores kind, casts target to MainActivity and calls completeUpdate on that
 * activity's appUpdateManager; a target of any other type throws ClassCastException.
 */
package tasks;

import com.fennedex.quranmoyasar.MainActivity;

/**
 * Posted once a flexible update has been downloaded (kind 17: MainActivity): completing the update
 * installs it and restarts the app.
 */
public final class ActivityRestartTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRestartTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((MainActivity) this.target).appUpdateManager.completeUpdate();
    }
}
