// Stand-in for Guava ListenableFuture.
package concurrent;

public interface ObservableFuture extends com.google.common.util.concurrent.ListenableFuture {
}
