// Stand-in for Play Services Preconditions.checkNotNull (e) and Objects.equal (g).
package e2;

import java.util.Objects;

public final class o_2 {
    public static Object e(Object value) {
        return Objects.requireNonNull(value);
    }

    public static boolean g(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
