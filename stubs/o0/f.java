// Stand-in for Media3 Consumer.
package o0;

public interface f {
    void b(Object value);
}
