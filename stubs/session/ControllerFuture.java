// Stand-in for Media3 MediaControllerHolder (the controller's future).
package session;

import android.os.Looper;

import concurrent.ResolvableFuture;

public class ControllerFuture extends ResolvableFuture {
    public final Looper looper;

    public ControllerFuture(Looper looper) {
        this.looper = looper;
    }
}
