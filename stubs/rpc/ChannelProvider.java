// Stand-in for gRPC ManagedChannelProvider.
package rpc;

public abstract class ChannelProvider {
}
