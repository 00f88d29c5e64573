// Stand-in for Media3 DrmSessionEventListener's error callback.
package mediaevents;

import mediasource.MediaPeriodKey;

public interface ErrorListener {
    void onError(int windowIndex, MediaPeriodKey periodId, Exception error);
}
