// Stand-in for gRPC SharedResourceHolder.Resource.
package grpc;

public interface SharedResourceHolderResource {
    void close(Object instance);

    Object create();
}
