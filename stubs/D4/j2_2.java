// Stand-in for gRPC SharedResourceHolder.Resource.
package D4;

public interface j2_2 {
    void close(Object instance);

    Object create();
}
