// Stand-in for Play Services DynamiteModule's per-thread state.
package dynamite;

import android.database.Cursor;

public final class ModuleThreadState {
    public Cursor cursor;
}
