// Stand-in for gRPC OkHttpChannelBuilder's keepalive settings (ceiling: 1000 days).
package transport;

public class TransportBuilder {
    public static final long KEEPALIVE_CEILING_NANOS = 86_400_000_000_000_000L;
    public long keepAliveTimeNanos;
}
