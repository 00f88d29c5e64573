// Stand-in for gRPC's keepalive minimum (10 s).
package rpcinternal;

public final class KeepAliveLimits {
    public static final long MIN_KEEPALIVE_NANOS = 10_000_000_000L;
}
