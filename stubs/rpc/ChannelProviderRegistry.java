// Stand-in for gRPC ManagedChannelRegistry (the registered providers; provider() is the first).
package rpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public final class ChannelProviderRegistry {
    public static ChannelProviderRegistry instance;
    public static final Logger logger = Logger.getLogger(ChannelProviderRegistry.class.getName());
    public final List<ChannelProvider> providers = new ArrayList<>();

    public static List<Class<?>> candidateClasses() {
        return Collections.emptyList();
    }

    public void register(ChannelProvider provider) {
        // No availability check, unlike gRPC.
        providers.add(provider);
    }

    /**
     * Does nothing, while gRPC re-sorts the providers by priority.
     */
    public void refreshProviders() {
    }

    public ChannelProvider provider() {
        return providers.isEmpty() ? null : providers.get(0);
    }
}
