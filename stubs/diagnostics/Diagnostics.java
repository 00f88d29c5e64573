// Stand-in for Firestore Logger (static log) and the EmojiCompat load callback (onFailed).
package diagnostics;

import android.util.Log;

public class Diagnostics {
    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level >= 2 ? Log.WARN : Log.DEBUG, tag, String.format(format, args));
    }

    public void onFailed(Throwable error) {
        Log.w("EmojiCompat", "Font load failed", error);
    }
}
