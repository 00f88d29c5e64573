// Stand-in for Media3 SessionResult futures (errorResult: a future already holding that code).
package sessionresults;

import concurrent.ObservableFuture;
import concurrent.ResolvableFuture;

import session.SessionResult;

public final class SessionResults {
    public static ObservableFuture errorResult(int code) {
        ResolvableFuture future = new ResolvableFuture();
        future.complete(new SessionResult(code));
        return future;
    }
}
