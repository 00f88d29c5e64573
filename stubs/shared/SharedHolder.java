// Stand-in for Firestore GrpcCallProvider's fields and Media3 DefaultAnalyticsCollector's MediaPeriodQueueTracker.
package shared;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

public class SharedHolder {
    public Object primary;
    public Object secondary;
    public Object source;
    public Object options;
    public Object current;
    public Object base;

    /**
     * Ignores player, playingPeriod and timeline and returns the first queued id, or null; Media3
     * matches the player's current period.
     */
    public static MediaPeriodId resolve(ExoPlayer player, ImmutableList periods, MediaPeriodId playingPeriod, Timeline period) {
        return periods.isEmpty() ? null : (MediaPeriodId) periods.get(0);
    }

    public void update(Timeline timeline) {
        base = timeline;
    }
}
