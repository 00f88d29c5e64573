// Stand-in for gRPC CallOptions (credentials, executor and custom options).
package rpc;

public final class CallOptions {
    public static final CallOptions DEFAULT = new CallOptions(new CallOptionsBuilder());
    public final Object credentials;
    public final Object executor;
    public final java.util.Map<Object, Object> options;

    public CallOptions(CallOptionsBuilder builder) {
        this.credentials = builder.credentials;
        this.executor = builder.executor;
        // Shares the builder's map, so later puts on that builder show here; gRPC CallOptions are
        // immutable.
        this.options = builder.options;
    }

    public static CallOptionsBuilder toBuilder(CallOptions from) {
        CallOptionsBuilder builder = new CallOptionsBuilder();
        builder.credentials = from.credentials;
        builder.executor = from.executor;
        builder.options.putAll(from.options);
        return builder;
    }

    public CallOptions withOption(Object key, Object value) {
        CallOptionsBuilder builder = toBuilder(this);
        builder.options.put(key, value);
        return new CallOptions(builder);
    }
}
