// Stand-in for Media3 MediaController (checkThread, backend: here never connected).
package session;

import android.os.Bundle;
import android.os.Looper;

import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;

import bitmaps.CachedBitmapLoader;

import com.google.common.util.concurrent.ListenableFuture;

import sessionresults.SessionResults;

public class MediaControllerImpl {
    public final Looper looper;
    public final Backend backend = new Backend();

    public MediaControllerImpl(MediaSessionService context, SessionToken token, Bundle connectionHints,
            ControllerListener listener, Looper looper, ControllerFuture future, CachedBitmapLoader bitmapLoader) {
        this.looper = looper;
    }

    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    public static class Backend {
        /**
         * Always false, while Media3 reports the live connection.
         */
        public boolean isConnected() {
            return false;
        }

        public SessionCommands availableCommands() {
            return SessionCommands.EMPTY;
        }

        public ListenableFuture sendCustomCommand(SessionCommand command, Bundle args) {
            // Never sent; an already-failed future comes back.
            return SessionResults.errorResult(-100);
        }
    }
}
