// Stand-in for Play Services' parcel helper (c writes a binder).
package p2;

import android.os.Parcel;

public final class b_2 {
    public static void c(Parcel parcel, l2.b_2 binder) {
        parcel.writeStrongBinder(binder);
    }
}
