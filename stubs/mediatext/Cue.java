// Stand-in for Media3 Cue (FIELD_BITMAP_BYTES: the bitmap-bytes key).
package mediatext;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class Cue {
    public static final String FIELD_BITMAP_BYTES = "bitmapBytes";
    public final CharSequence text;
    public Bitmap bitmap;

    public Cue(CharSequence text) {
        this.text = text;
    }

    public Bundle toBundle() {
        // Only the text is bundled, unlike Media3's full cue.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("text", text);
        return bundle;
    }
}
