// Stand-in for a listener-set state object.
package events;

public class ListenerState {
}
