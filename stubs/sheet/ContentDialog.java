// Stand-in for Material BottomSheetDialog with its fields open (behavior, container, insets).
package sheet;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ContentDialog extends BottomSheetDialog {
    public BottomSheetBehavior behavior;
    public FrameLayout container;
    public BottomSheetInsets insets;

    public ContentDialog(Context context) {
        super(context);
    }
}
