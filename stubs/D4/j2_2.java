// Stand-in for gRPC SharedResourceHolder.Resource (z create, F close).
package D4;

public interface j2_2 {
    void F(Object instance);

    Object z();
}
