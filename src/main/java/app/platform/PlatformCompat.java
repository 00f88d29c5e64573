/*
 * Offers an empty hook that callers invoke before making notification channels.
 */
package app.platform;

/**
 * Platform work that callers run before using an API level's classes.
 */
public final class PlatformCompat {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private PlatformCompat() {
    }

    /**
     * Called before the first notification channel is made (API 26 and up). The platform's
     * notification classes need no set-up of their own, so there is nothing to do.
     */
    public static void prepareNotifications() {
    }
}
