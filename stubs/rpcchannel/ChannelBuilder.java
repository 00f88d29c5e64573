// Stand-in for gRPC ManagedChannelBuilder.
package rpcchannel;

import rpc.RpcChannel;
import transport.TransportBuilder;

public class ChannelBuilder {
    public final TransportBuilder transport;
    public Object context;

    public ChannelBuilder(TransportBuilder transport) {
        this.transport = transport;
    }

    public RpcChannel build() {
        // Ignores the transport settings, unlike gRPC.
        return new ChannelImpl();
    }
}
