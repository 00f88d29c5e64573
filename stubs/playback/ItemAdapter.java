// Stand-in for Media3 DefaultAnalyticsCollector's queue update (collector: player and queue tracker).
package playback;

import androidx.media3.exoplayer.ExoPlayer;

import shared.SharedHolder;

public class ItemAdapter {
    public Collector collector = new Collector();

    public static class Collector {
        public ExoPlayer player;
        public SharedHolder queueTracker = new SharedHolder();
    }
}
