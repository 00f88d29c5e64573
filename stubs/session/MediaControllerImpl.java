// Stand-in for Media3 MediaController (checkThread, backend: here never connected).
package session;

import android.os.Bundle;
import android.os.Looper;

import bitmaps.CachedBitmapLoader;

import concurrent.ObservableFuture;

import sessionresults.SessionResults;

public class MediaControllerImpl {
    public final Looper looper;
    public final Backend backend = new Backend();

    public MediaControllerImpl(SessionService context, SessionToken token, Bundle connectionHints,
            ControllerListener listener, Looper looper, ControllerFuture future, CachedBitmapLoader bitmapLoader) {
        this.looper = looper;
    }

    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    public static class Backend {
        public boolean isConnected() {
            return false;
        }

        public CommandSet availableCommands() {
            return CommandSet.EMPTY;
        }

        public ObservableFuture sendCustomCommand(SessionCommand command, Bundle args) {
            return SessionResults.errorResult(-100);
        }
    }
}
