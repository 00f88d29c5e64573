// Stand-in for Play Services IDynamiteLoader's binder proxy (e0 a request parcel, a0 a transaction).
package m2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class j_2 {
    public final IBinder remote;

    public j_2(IBinder remote) {
        this.remote = remote;
    }

    public Parcel e0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.dynamite.IDynamiteLoader");
        return data;
    }

    public Parcel a0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    public Object V0(l2.b_2 context, String moduleId, boolean forceStaging, Long startTime) {
        return null;
    }
}
