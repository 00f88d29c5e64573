/*
 * Builds notification channels, every one at high importance.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channels of the app (API 26 and up).
 */
public final class NotificationChannels {

    private NotificationChannels() {
    }

    /** A channel shown to the user under name, posted to by id; downloads report at high importance. */
    public static NotificationChannel create(String name, String id) {
        // Only constructs the channel. Registering it with the NotificationManager is left to the
        // caller.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
