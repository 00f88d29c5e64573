/*
 * Looks up the notification manager from any context.
 */
package app.services;

import android.app.NotificationManager;
import android.content.Context;

/**
 * System services looked up from a context.
 */
public final class SystemServices {

    private SystemServices() {
    }

    public static NotificationManager getNotificationManager(Context context) {
        // getSystemService may return null, and that null is passed straight to the caller.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
