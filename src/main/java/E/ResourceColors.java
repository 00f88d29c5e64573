package E;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name AppUtils uses; getColor(Context, int) is ContextCompat's. */
public class ResourceColors extends ContextCompat {
}
