// Stand-in for a Media3 holder of a releasable player.
package mediasource;

import androidx.media3.common.Player;

public class ReleasableHolder {
    public Player resource;
}
