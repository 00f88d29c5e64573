/*
 * Wraps a Context and builds an AppUpdateManager from it on request.
 */
package update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/** Play app-update's context holder; appUpdateManager() gives the app's AppUpdateManager (AppUpdateManagerFactory.create). */
public class AppUpdateContext {
    public final Context context;

    /**
     * The boolean argument is neither stored nor read.
     */
    public AppUpdateContext(Context context, boolean unused) {
        this.context = context;
    }

    /**
     * Every call creates through the factory again, and the result comes back as Object, so
     * callers must cast it.
     */
    public Object appUpdateManager() {
        return AppUpdateManagerFactory.create(context);
    }
}
