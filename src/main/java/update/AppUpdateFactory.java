/*
 * Static slot for one shared component, null until a caller assigns it.
 */
package update;

/** Play app-update's AppUpdateManagerFactory: component is the one AppUpdateComponent every caller shares. */
public final class AppUpdateFactory {
    public static AppUpdateComponent component;
}
