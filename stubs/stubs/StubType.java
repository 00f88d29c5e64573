// Stand-in for gRPC ClientCalls.StubType.
package stubs;

public enum StubType {
    BLOCKING, FUTURE, ASYNC
}
