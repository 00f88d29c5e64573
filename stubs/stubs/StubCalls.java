// Stand-in for gRPC ClientCalls' call-type option key.
package stubs;

public final class StubCalls {
    public static final String CALL_TYPE = "internal-stub-type";
}
