// Stand-in for Media3 VideoRendererEventListener.EventDispatcher.
package video;

import android.os.Handler;

public class VideoEventDispatcher {
    public Handler handler;
}
