package e3;

/** Play app-update's AppUpdateManagerFactory: component is the one AppUpdateComponent every caller shares. */
public final class AppUpdateFactory {
    public static AppUpdateComponent component;
    /** A flag of the merged class; nothing in the code sets it, so it stays false. */
    public static boolean c;
}
