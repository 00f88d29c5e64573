// Stand-in for gRPC OkHttpClientStream's header write (nothing is sent here).
package transport;

import rpc.RequestStream;

public final class RequestDispatcher {
    /**
     * Sends nothing here, unlike gRPC's OkHttp stream, which writes the headers.
     */
    public static void dispatch(RequestContext.Session session, RequestStream headers, String path) {
    }
}
