// Stand-in for Play Services DynamiteModule's per-thread state (a: the cached cursor).
package m2;

import android.database.Cursor;

public final class i {
    public Cursor a;
}
