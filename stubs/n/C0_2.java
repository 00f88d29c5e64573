package n;

/**
 * Stand-in for AppCompat's ListPopupWindow as ItemSelectedListener's merged popup branch
 * sees it: o is its drop-down list (package-private in AppCompat).
 */
public class C0_2 {
    public q0_2 o;
}
