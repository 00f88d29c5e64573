/*
 * Robolectric test of the single-verse player dialog. With three verses of sura 108 served
 * locally, it opens the sura, taps the listen button of the second verse, sets a repeat and plays.
 * It then checks what the service's player moved through, what the server was asked for, and when
 * the dialog's spinners are enabled.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.ui.AyaPlayerFragment;

import com.fennedex.quranmoyasar.PlaybackService;
import com.fennedex.quranmoyasar.PlaybackServiceSingular;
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

/** One verse played repeated in its dialog, from the verse's listen button. */
@RunWith(RobolectricTestRunner.class)
public class AyaRepeatTest {
    private final AudioServer server = new AudioServer();
    private ServiceController<PlaybackServiceSingular> service;
    private ServiceController<PlaybackService> suraService;
    private ActivityController<SoraActivity> screen;

    @After
    public void tearDown() {
        // Each part is released only if the test got far enough to create it; the server is
        // stopped last in every case, which frees the fixed port.
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        if (suraService != null) suraService.destroy();
        server.stop();
    }

    @Test
    public void oneVersePlaysTwiceAndTheSpinnersWaitForTheEnd() throws Exception {
        server.sura("Alafasy_64kbps", 108, 3).start();
        service = Playback.bindable(PlaybackServiceSingular.class);
        suraService = Playback.bindable(PlaybackService.class);
        screen = Playback.sura("108");
        RecyclerView list = screen.get().findViewById(R.id.rvVerses);
        // Laying the list out at a fixed 1080×1920 px creates its rows, so
        // findViewHolderForAdapterPosition(1) below returns a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row at adapter position 1 leads to verse 2, as the requested path 108002 asserted
        // below shows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.audio).performClick();
        AyaPlayerFragment dialog = (AyaPlayerFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("AyaPlaybackDialogFragment");
        // The dialog is found by its tag, and the wait ends once its controller holds one media
        // item.
        Playback.until("the verse loaded", () -> dialog.controller != null && dialog.controller.getMediaItemCount() == 1);

        // Selecting repeat position 1 has to grow the queue from one item to two.
        dialog.repeatSpinner.setSelection(1);
        Playback.until("the repeat queued", () -> dialog.controller.getMediaItemCount() == 2);
        List<Integer> played = new ArrayList<>();
        // The listener goes on the service's own player rather than the dialog's controller, so it
        // sees transitions as the service makes them.
        service.get().player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(androidx.media3.common.MediaItem item, int reason) {
                // Only automatic transitions, where one item ends and the next begins, are
                // recorded, with the index moved to.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) played.add(service.get().player.getCurrentMediaItemIndex());
            }
        });
        dialog.playerControlView.findViewById(androidx.media3.ui.R.id.exo_play).performClick();
        Playback.until("playing", () -> dialog.controller.isPlaying());
        // While the verse plays, both spinners are disabled.
        assertFalse(dialog.repeatSpinner.isEnabled());
        assertFalse(dialog.reciterSpinner.isEnabled());

        // The wait needs at least one recorded transition and the service's player back in
        // STATE_IDLE.
        Playback.until("the end", () -> !played.isEmpty() && service.get().player.getPlaybackState() == Player.STATE_IDLE);
        // Two queued plays of the verse give exactly one automatic move, into index 1.
        assertEquals(List.of(1), played);
        // The first request the server received is verse 2 of sura 108 for this reciter.
        assertEquals("/audio/Alafasy_64kbps/108002.mp3", server.requests.get(0));
        // The spinners are enabled again only after the end: the wait checks the repeat spinner,
        // and the next line checks the reciter spinner.
        Playback.until("the spinners free", () -> dialog.repeatSpinner.isEnabled());
        assertTrue(dialog.reciterSpinner.isEnabled());
        // After playback the controller's current index is back at 0.
        assertEquals(0, dialog.controller.getCurrentMediaItemIndex());
    }
}
