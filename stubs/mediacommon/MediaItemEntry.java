// Stand-in for a Media3 bundleable list entry (key, toBundle).
package mediacommon;

import android.os.Bundle;

public class MediaItemEntry {
    public Object key;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("key", String.valueOf(key));
        return bundle;
    }
}
