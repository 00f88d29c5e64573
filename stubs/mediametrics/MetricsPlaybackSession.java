package mediametrics;

import android.content.Context;
import android.media.metrics.PlaybackSession;

/** Stand-in for Media3 MediaMetricsListener (private constructor): holds the platform session. */
public final class MetricsPlaybackSession {
    public final Context context;
    public final PlaybackSession playbackSession;

    public MetricsPlaybackSession(Context context, PlaybackSession playbackSession) {
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
    }
}
