// Stand-in for Media3 ExoPlayer (currentTimeline is getCurrentTimeline).
package playback;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

public interface PlayerCore extends Player {
    default Timeline currentTimeline() {
        return getCurrentTimeline();
    }
}
