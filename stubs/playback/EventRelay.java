// Stand-in for Media3 MediaSourceList.ForwardingEventListener (owner: the list and its analytics listener).
package playback;

public class EventRelay {
    public Owner owner = new Owner();

    public static class Owner {
        public Object analyticsListener;
    }
}
