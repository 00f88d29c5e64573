// Stand-in for Media3 Cue (c toBundle, d bitmap, w the bitmap-bytes key).
package n0;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class b_2 {
    public static final String w = "bitmapBytes";
    public final CharSequence a;
    public Bitmap d;

    public b_2(CharSequence text) {
        this.a = text;
    }

    public Bundle c() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("text", a);
        return bundle;
    }
}
