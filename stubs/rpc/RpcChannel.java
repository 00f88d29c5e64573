// Stand-in for gRPC ManagedChannel.
package rpc;

public abstract class RpcChannel {
}
