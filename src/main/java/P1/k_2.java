package P1;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/** Play app-update's context holder; e() gives the app's AppUpdateManager (AppUpdateManagerFactory.create). */
public class k_2 {
    public final Context context;

    public k_2(Context context, boolean unused) {
        this.context = context;
    }

    public Object e() {
        return AppUpdateManagerFactory.create(context);
    }
}
