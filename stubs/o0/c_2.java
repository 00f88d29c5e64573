// Stand-in for Media3 Assertions (b checkState with message, c checkArgument, i checkState).
package o0;

import androidx.media3.common.util.Assertions;

public final class c_2 {
    public static void b(String message, boolean expression) {
        Assertions.checkState(expression, message);
    }

    public static void c(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void i(boolean expression) {
        Assertions.checkState(expression);
    }
}
