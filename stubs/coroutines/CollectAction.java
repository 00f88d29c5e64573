package coroutines;

import java.util.List;

/**
 * Stand-in for AndroidX DataStore's internal InitializerApi: holds the items and the list that
 * collects their clean-up actions.
 */
public final class CollectAction {
    public final List<?> items;
    public final List<?> cleanUps;
    public final Object continuation;

    public CollectAction(List<?> items, List<?> cleanUps, Object continuation) {
        this.items = items;
        this.cleanUps = cleanUps;
        this.continuation = continuation;
    }
}
