package coroutines;

/** Stand-in for the initializer lambda of AndroidX DataStore's migration runner (internal API). */
public interface SuspendAction {
    void update(CollectAction action);
}
