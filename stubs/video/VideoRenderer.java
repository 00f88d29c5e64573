// Stand-in for Media3 MediaCodecVideoRenderer (surface, event dispatcher, first-frame flag, dropped-buffer counters).
package video;

import android.view.Surface;

public class VideoRenderer {
    public Surface displaySurface;
    public VideoEventDispatcher eventDispatcher = new VideoEventDispatcher();
    public boolean renderedFirstFrameAfterReset;
    public int droppedBuffers;
    public int consecutiveDroppedBuffers;

    /**
     * Only adds to two fields; Media3 also updates decoder counters and reports dropped frames.
     */
    public void updateDroppedBufferCounters(int droppedInputBuffers, int droppedDecoderBuffers) {
        int dropped = droppedInputBuffers + droppedDecoderBuffers;
        droppedBuffers += dropped;
        consecutiveDroppedBuffers += dropped;
    }
}
