package e3;

/** Play app-update's AppUpdateManagerFactory: a holds the one component every caller shares. */
public final class b_2 {
    public static g_2 a;
    /** A flag of the merged class; nothing in the code sets it, so it stays false. */
    public static boolean c;
}
