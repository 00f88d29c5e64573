package o0;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

/** Stand-in for Media3 Log.w and Assertions.checkArgument, merged under one invented name. */
public final class Checks {
    private Checks() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }
}
