package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.common.Player;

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
        Playback.until("the controller", () -> sora.playbackController != null);

        sora.findViewById(R.id.playButton).performClick();
        List<Integer> highlighted = new ArrayList<>();
        Playback.until("the end of the sura", () -> {
            int row = sora.ayahAdapter.selectedPosition;
            if (row >= 0 && (highlighted.isEmpty() || highlighted.get(highlighted.size() - 1) != row)) highlighted.add(row);
            return sora.playerTitleView.getText().toString().equals(sora.getString(R.string.playing_finished));
        });

        assertEquals(List.of(0, 1, 2), highlighted);
        assertEquals(List.of("/audio/Alafasy_64kbps/108001.mp3", "/audio/Alafasy_64kbps/108002.mp3",
                "/audio/Alafasy_64kbps/108003.mp3"), server.requests);
        assertEquals(-1, sora.ayahAdapter.selectedPosition);
        assertEquals(View.VISIBLE, sora.findViewById(R.id.playButton).getVisibility());
    }
}
