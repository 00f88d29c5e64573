// Stand-in for Media3 MediaSessionService's session listener.
package listeners;

public class ServiceListener {
    public final Object service;

    public ServiceListener(Object service) {
        this.service = service;
    }
}
