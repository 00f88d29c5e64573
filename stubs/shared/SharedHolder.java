// Stand-in for Firestore GrpcCallProvider's fields and Media3 DefaultAnalyticsCollector's MediaPeriodQueueTracker.
package shared;

import androidx.media3.common.Timeline;

import collect.FrozenList;

import mediacommon.MediaTimeline;

import mediasource.MediaPeriodKey;

import playback.PlayerCore;

public class SharedHolder {
    public Object primary;
    public Object secondary;
    public Object source;
    public Object options;
    public Object current;
    public Object base;

    public static MediaPeriodKey resolve(PlayerCore player, FrozenList periods, MediaPeriodKey playingPeriod, MediaTimeline period) {
        return periods.isEmpty() ? null : (MediaPeriodKey) periods.get(0);
    }

    public void update(Timeline timeline) {
        base = timeline;
    }
}
