// Stand-in for a listener-set event (dispatch to one listener).
package events;

public interface ListenerEvent {
    void dispatch(StateListener listener, ListenerState state);
}
