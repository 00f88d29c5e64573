// Stand-in for Media3 DataSourceBitmapLoader.
package bitmaps;

import android.content.Context;

/**
 * Only keeps the context; unlike Media3's DataSourceBitmapLoader, it decodes no bitmaps.
 */
public class DefaultBitmapLoader {
    public final Context context;

    public DefaultBitmapLoader(Context context) {
        this.context = context;
    }
}
