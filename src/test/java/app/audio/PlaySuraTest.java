/*
 * Plays sura 108 through the real screen and the media session service against AudioServer, which
 * records each path requested. The first test samples the highlighted row on every poll of
 * Playback.until and captures the screen at the player's end. The other two start playback with
 * playing() and stop it: once through the notification's Stop action and once through the
 * STOP_ACTION custom command. Each test binds the service before opening the screen, and tearDown
 * releases screen, service and server in that order.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.session.SessionResult;

import com.fennedex.quranmoyasar.PlaybackService;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Playing a sura from its screen: the verses play in order and the highlighted verse follows. */
@RunWith(RobolectricTestRunner.class)
public class PlaySuraTest {
    private final AudioServer server = new AudioServer();
    private ServiceController<PlaybackService> service;
    private ActivityController<SoraActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    @Test
    public void suraPlaysThroughAndTheHighlightFollows() throws Exception {
        server.sura("Alafasy_64kbps", 108, 3).start();
        service = Playback.bindable(PlaybackService.class);
        screen = Playback.sura("108");
        SoraActivity sora = screen.get();
        // The controller connects asynchronously, so the listener can only be added once the field
        // is set.
        Playback.until("the controller", () -> sora.playbackController != null);
        // What the screen shows when the player reports the end (the app's listener has run by then).
        List<String> atEnd = new ArrayList<>();
        sora.playbackController.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The count check skips an ended state that comes with an empty playlist.
                if (state == Player.STATE_ENDED && sora.playbackController.getMediaItemCount() > 0) {
                    // Title, selected row and requests seen at that moment are joined into one
                    // string so a single assertion compares them all.
                    atEnd.add(sora.playerTitleView.getText() + "|" + sora.ayahAdapter.selectedPosition + "|" + server.requests);
                }
            }
        });

        sora.findViewById(R.id.playButton).performClick();
        List<Integer> highlighted = new ArrayList<>();
        Playback.until("the end of the sura", () -> {
            if (!atEnd.isEmpty()) return true;
            int row = sora.ayahAdapter.selectedPosition;
            // Each poll notes the selected row if it is a real row (not -1) and differs from the
            // last one noted, so a verse highlighted over many polls counts once; polls showing 0,
            // 0, 1, -1, 2 give [0, 1, 2].
            if (row >= 0 && (highlighted.isEmpty() || highlighted.get(highlighted.size() - 1) != row)) highlighted.add(row);
            return false;
        });

        // Every verse was highlighted, in order, with none skipped.
        assertEquals(List.of(0, 1, 2), highlighted);
        // At the end the title shows the finished text, no row is selected, and each of the three
        // files was requested exactly once, in verse order.
        assertEquals(List.of(sora.getString(R.string.playing_finished) + "|-1|[/audio/Alafasy_64kbps/108001.mp3, "
                + "/audio/Alafasy_64kbps/108002.mp3, /audio/Alafasy_64kbps/108003.mp3]"), atEnd);
    }

    /** Starts the sura and waits until it plays. */
    private SoraActivity playing() throws Exception {
        server.sura("Alafasy_64kbps", 108, 3).start();
        service = Playback.bindable(PlaybackService.class);
        screen = Playback.sura("108");
        SoraActivity sora = screen.get();
        Playback.until("the controller", () -> sora.playbackController != null);
        sora.findViewById(R.id.playButton).performClick();
        // Waits until the player reports playing, so both stop tests act on a running playback.
        Playback.until("playing", () -> sora.playbackController.isPlaying());
        return sora;
    }

    @Test
    public void theNotificationsStopStopsIt() throws Exception {
        SoraActivity sora = playing();
        // The service's last foreground notification: while playing, its first action is Pause and
        // its second Stop, and tapping it opens the sura screen.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        NotificationManager manager = sora.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Pause", notification.actions[0].title.toString());
        assertEquals("Stop", notification.actions[1].title.toString());
        assertEquals(SoraActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Delivers the Stop action's saved intent to the service as a start command, as Android
        // does when the action is tapped.
        service.withIntent(shadowOf(notification.actions[1].actionIntent).getSavedIntent()).startCommand(0, 1);
        Playback.until("stopped", () -> sora.playbackController.getPlaybackState() == Player.STATE_IDLE);
        assertEquals(Player.STATE_IDLE, service.get().player.getPlaybackState());
        // Stopping also clears the highlighted verse.
        assertEquals(-1, sora.ayahAdapter.selectedPosition);
    }

    @Test
    public void theStopCommandStopsIt() throws Exception {
        SoraActivity sora = playing();
        // Playback.done runs the main looper until the command's future completes.
        SessionResult result = Playback.done(sora.playbackController.sendCustomCommand(PlaybackService.STOP_ACTION, Bundle.EMPTY));
        assertEquals(SessionResult.RESULT_SUCCESS, result.resultCode);
        assertEquals(Player.STATE_IDLE, service.get().player.getPlaybackState());
    }
}
