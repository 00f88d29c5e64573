// Stand-in for AndroidX ContentInfoCompat.BuilderCompat.
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    ContentInfoCompat build();

    void restoreState(Bundle extras);

    void setLinkUri(Uri uri);

    void setSource(int flags);
}
