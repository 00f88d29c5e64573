// Stand-in for Media3 DrmSessionEventListener.EventDispatcher (window index, period id).
package mediaevents;

import mediasource.MediaPeriodKey;

public class EventTarget {
    public int windowIndex;
    public MediaPeriodKey periodId;
}
