package D;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** ActivityCompat's per-API helper: a(activity, permission) is shouldShowRequestPermissionRationale. */
public final class d_2 {
    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
