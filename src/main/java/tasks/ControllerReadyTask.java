/*
 * Finishes connecting a screen to its media session once the controller future is done. run()
 * picks the target type by kind, reads the controller from the target's controllerFuture, stores
 * it, binds it to the target's player control view and registers a PlayerEventListener. Any
 * exception from get() or a later step is passed to AppUtils.reportError, and the remaining steps
 * are skipped.
 */
package tasks;

import androidx.media3.session.MediaController;

import app.log.AppUtils;
import app.quran.ui.AyaPlayerFragment;
import app.quran.ui.PlayerEventListener;

import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Runs when a screen's media controller future completes: the controller is taken from the
 * future, attached to the screen's player controls and followed by a PlayerEventListener. Kind 10:
 * the verse dialog (AyaPlayerFragment), which then loads its verse; kind 12: SoraActivity.
 */
public final class ControllerReadyTask implements Runnable {
    public final int kind;
    public final Object target;

    public ControllerReadyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10: {
                AyaPlayerFragment fragment = (AyaPlayerFragment) this.target;
                try {
                    // get() blocks until the future is done; a failed or cancelled future throws
                    // here and lands in the catch below.
                    MediaController controller = fragment.controllerFuture.get();
                    fragment.controller = controller;
                    fragment.playerControlView.setPlayer(controller);
                    controller.addListener(new PlayerEventListener(0, fragment));
                    // Playback starts only after the controller field is set and the listener
                    // added, so startPlayback finds a usable controller and its events reach the
                    // listener.
                    fragment.startPlayback(fragment.getSelectedRepeatCount());
                } catch (Exception ex) {
                    AppUtils.reportError(ex, false);
                }
                break;
            }
            // Every kind other than 10 is treated as SoraActivity, which only attaches the
            // controller and starts nothing.
            default: {
                SoraActivity activity = (SoraActivity) this.target;
                try {
                    MediaController controller = activity.controllerFuture.get();
                    activity.playbackController = controller;
                    activity.playerControlView.setPlayer(controller);
                    controller.addListener(new PlayerEventListener(1, activity));
                } catch (Exception ex) {
                    AppUtils.reportError(ex, false);
                }
                break;
            }
        }
    }
}
