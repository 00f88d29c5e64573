// Stand-in for AndroidX AccessibilityViewCommand (dismiss).
package actions;

import android.view.View;

public interface ActionCallback {
    boolean dismiss(View view);
}
