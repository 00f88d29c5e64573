// Stand-in for gRPC SharedResourceHolder.Resource.
package D4;

public interface SharedResourceHolderResource {
    void close(Object instance);

    Object create();
}
