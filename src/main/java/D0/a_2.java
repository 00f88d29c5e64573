package D0;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/** API 26 helpers: f(ms) is VibrationEffect.createOneShot, C(id, name) a new NotificationChannel. */
public final class a_2 {
    public static VibrationEffect f(long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static NotificationChannel C(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
