// Stand-in for gRPC OkHttpClientStream's sink state (endpoint path, payload flag, session lock).
package transport;

public class RequestContext {
    public Endpoint endpoint = new Endpoint();
    public boolean hasPayload;
    public Session session = new Session();

    public static class Endpoint {
        public Object path;
    }

    public static class Session {
        public final Object lock = new Object();
    }
}
