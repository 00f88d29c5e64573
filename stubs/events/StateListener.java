// Stand-in for a listener-set listener.
package events;

public interface StateListener {
    void onAttached(ListenerState state);

    void onChanged(ListenerState state);

    void onRemoved(ListenerState state);

    void onCleared();

    void onReset();
}
