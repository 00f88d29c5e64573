// Stand-in for Media3 MediaSource.MediaPeriodId.
package mediasource;

public class MediaPeriodKey {
}
