package a;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/** ImageViewCompat: u(view, tint) is setImageTintList. */
public final class a_2 {
    public static void u(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }
}
