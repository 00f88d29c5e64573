// Stand-in for Media3's rendered-first-frame event task.
package video;

import android.view.Surface;

public class VideoRenderedRunnable implements Runnable {
    public final VideoEventDispatcher dispatcher;
    public final Surface surface;
    public final long renderTimeMs;

    public VideoRenderedRunnable(VideoEventDispatcher dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    /**
     * Does nothing here; Media3's task notifies the listener of the first rendered frame.
     */
    @Override
    public void run() {
    }
}
