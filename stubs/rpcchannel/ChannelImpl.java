// Stand-in for gRPC ManagedChannelImpl.
package rpcchannel;

public class ChannelImpl extends rpc.RpcChannel {
}
