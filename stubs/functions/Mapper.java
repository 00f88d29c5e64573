// Stand-in for Guava Function.
package functions;

public interface Mapper {
    Object apply(Object input);
}
