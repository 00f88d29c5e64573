// Stand-in for Play Services IDynamiteLoader's binder proxy.
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class IDynamiteLoaderProxy {
    public final IBinder remote;

    public IDynamiteLoaderProxy(IBinder remote) {
        this.remote = remote;
    }

    public Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.dynamite.IDynamiteLoader");
        return data;
    }

    public Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * This makes no binder call and wraps null, while the real proxy queries the remote loader
     * through its binder.
     */
    public IObjectWrapper queryForDynamiteModuleNoCrashUtils(IObjectWrapper context, String moduleId, boolean forceStaging, Long startTime) {
        return ObjectWrapper.wrap(null);
    }
}
