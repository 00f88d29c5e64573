// Stand-in for Media3 AnalyticsListener's load callbacks (through MediaSourceEventListener).
package analytics;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface PlayerCoreState {
    void onLoadEvent(int windowIndex, MediaPeriodId periodId, LoadEventInfo info);

    /**
     * Media3's onLoadError also gets load info, media data and a canceled flag, and its error is
     * an IOException.
     */
    void onLoadError(int windowIndex, MediaPeriodId periodId, Exception error);
}
