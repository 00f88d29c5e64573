// Stand-in for gRPC ServiceProviders.loadAll (the service-loaded providers).
package rpc;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class ServiceLoaders {
    public static List loadAll(Class type, Iterable candidates, ClassLoader loader, PriorityAccessor priority) {
        List found = new ArrayList();
        // Left unsorted and unfiltered, unlike gRPC's priority ordering.
        for (Object provider : ServiceLoader.load(type, loader)) {
            found.add(provider);
        }
        return found;
    }
}
