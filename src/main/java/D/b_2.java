package D;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** ActivityCompat's per-API helper: c(activity, permission) is shouldShowRequestPermissionRationale. */
public final class b_2 {
    public static boolean c(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
