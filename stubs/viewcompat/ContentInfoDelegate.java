// Stand-in for AndroidX ContentInfoCompat.Compat.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoDelegate {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
