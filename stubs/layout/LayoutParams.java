// Stand-in for AndroidX CoordinatorLayout.LayoutParams (behavior).
package layout;

public class LayoutParams extends androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams {
    public androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior behavior;

    public LayoutParams(int width, int height) {
        super(width, height);
    }
}
