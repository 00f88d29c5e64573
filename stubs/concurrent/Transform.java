// Stand-in for Guava AsyncFunction/Function.
package concurrent;

public interface Transform {
    Object apply(Object input) throws Exception;
}
