package D;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** ActivityCompat's per-API helper: b(activity, permission) is shouldShowRequestPermissionRationale. */
public final class c_2 {
    public static boolean b(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
