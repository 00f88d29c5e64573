// Stand-in for Media3 Consumer.
package mediautil;

public interface ValueConsumer {
    void accept(Object value);
}
