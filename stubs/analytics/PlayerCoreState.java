// Stand-in for Media3 AnalyticsListener's load callbacks (through MediaSourceEventListener).
package analytics;

import mediasource.LoadEventInfo;
import mediasource.MediaPeriodKey;

public interface PlayerCoreState {
    void onLoadEvent(int windowIndex, MediaPeriodKey periodId, LoadEventInfo info);

    void onLoadError(int windowIndex, MediaPeriodKey periodId, Exception error);
}
