// Stand-in for AndroidX AbstractResolvableFuture.Cancellation.
package concurrent;

public final class CancelledState {
}
