// Stand-in for Firestore GrpcCallProvider's channel-state task.
package firestoreremote;

import rpcchannel.ChannelImpl;
import shared.SharedHolder;

public class ChannelTask implements Runnable {
    public final SharedHolder provider;
    public final ChannelImpl channel;

    public ChannelTask(SharedHolder provider, ChannelImpl channel, int mode) {
        this.provider = provider;
        this.channel = channel;
    }

    @Override
    public void run() {
    }
}
