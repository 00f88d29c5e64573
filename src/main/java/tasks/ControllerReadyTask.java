package tasks;

import androidx.media3.session.MediaController;

import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

/**
 * Runs when a screen's media controller future completes. Kind 12: the controller is taken from
 * SoraActivity's future and attached to the screen's player controls.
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
            default: {
                SoraActivity activity = (SoraActivity) this.target;
                try {
                    MediaController controller = activity.controllerFuture.get();
                    activity.playbackController = controller;
                    activity.playerControlView.setPlayer(controller);
                } catch (Exception ex) {
                    AppUtils.reportError(ex, false);
                }
                break;
            }
        }
    }
}
