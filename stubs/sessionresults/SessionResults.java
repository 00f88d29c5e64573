// Stand-in for Media3 SessionResult futures (errorResult: a future already holding that code).
package sessionresults;

import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.ListenableFuture;

import concurrent.ResolvableFuture;

public final class SessionResults {
    public static ListenableFuture errorResult(int code) {
        ResolvableFuture future = new ResolvableFuture();
        future.complete(new SessionResult(code));
        return future;
    }
}
