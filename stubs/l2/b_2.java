// Stand-in for Play Services ObjectWrapper (a binder holding one object; V0 unwraps).
package l2;

import android.os.Binder;

public final class b_2 extends Binder {
    public final Object a;

    public b_2(Object value) {
        this.a = value;
    }

    public static Object V0(Object wrapper) {
        return wrapper instanceof b_2 ? ((b_2) wrapper).a : wrapper;
    }
}
