// Stand-in for gRPC CallOptions.Builder.
package rpc;

public final class CallOptionsBuilder {
    public Object credentials;
    public Object executor;
    public final java.util.HashMap<Object, Object> options = new java.util.HashMap<>();
}
