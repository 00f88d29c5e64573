// Stand-in for AndroidX AbstractResolvableFuture (state, complete/set, fail/setException).
package concurrent;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class AbstractResolvableFuture extends AbstractFuture {
    public Object state;

    public boolean complete(Object value) {
        state = value;
        return set(value);
    }

    public boolean completeFrom(Object value) {
        return complete(value);
    }

    public boolean fail(Throwable error) {
        state = error;
        return setException(error);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        }
        state = new CancelledState();
        return true;
    }
}
