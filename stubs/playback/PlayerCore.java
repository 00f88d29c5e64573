package playback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Media3 ExoPlayerImpl's internals (its analytics collector and listener set are
 * not public API).
 */
public class PlayerCore {
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();

    public static final class AnalyticsCollector {
        public final List<Object> listeners = new CopyOnWriteArrayList<>();
    }
}
