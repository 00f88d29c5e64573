// Stand-in for Guava Futures.getDone.
package futures;

import com.google.common.util.concurrent.Futures;

import concurrent.ObservableFuture;

import java.util.concurrent.ExecutionException;

public final class ViewUtils {
    public static Object getDone(ObservableFuture future) throws ExecutionException {
        return Futures.getDone(future);
    }
}
