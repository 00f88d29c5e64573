// Stand-in for AndroidX ResolvableFuture.
package concurrent;

public class ResolvableFuture extends AbstractResolvableFuture {
}
