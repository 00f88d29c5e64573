// Stand-in for Guava Futures.CallbackListener (hands a done future's outcome to its callback).
package callbacks;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class FutureCallbackRunner implements Runnable {
    public final ListenableFuture future;
    public final FutureCallback callback;

    /**
     * The mode and boolean arguments are ignored; Guava's CallbackListener takes only the future
     * and the callback.
     */
    public FutureCallbackRunner(ListenableFuture future, FutureCallback callback, int mode, boolean unused) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
