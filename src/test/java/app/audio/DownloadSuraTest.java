/*
 * Runs the whole offline cycle for sura 108 through the real sura screen, the media session
 * service and the download service, with AudioServer serving the verse files. download() opens the
 * screen, records every status text and clicks download. Playback.deliverStarts then hands the
 * screen's start intents to the download service, because Robolectric does not start services by
 * itself. The success test stops the server so playback has only the stored files, then deletes
 * them through the confirmation dialogs. The failure test gives the server one verse fewer and
 * expects the error toast.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.offline.DownloadService;

import com.fennedex.quranmoyasar.PlaybackDownloadService;
import com.fennedex.quranmoyasar.PlaybackService;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Downloading a sura's recitation for offline use, playing it offline, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSuraTest {
    private final AudioServer server = new AudioServer();
    private ServiceController<PlaybackService> playback;
    private ServiceController<PlaybackDownloadService> downloads;
    private ActivityController<SoraActivity> screen;
    /**
     * Every text the download status view takes, in the order it takes them, filled by the watcher
     * that download() adds.
     */
    private final List<String> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        // DownloadService keeps its download manager helpers in a static map that outlives a
        // single test; clearing it makes this test's service build its own instead of reusing one
        // tied to an earlier test's application.
        DownloadService.clearDownloadManagerHelpers();
        // Must come before download(), so the network requirement is already met when the download
        // service starts.
        Playback.online();
    }

    @After
    public void tearDown() {
        // The screen goes first, while the services it talks to still exist; each controller is
        // null if a test failed before creating it.
        if (screen != null) screen.pause().stop().destroy();
        if (downloads != null) downloads.destroy();
        if (playback != null) playback.destroy();
        server.stop();
    }

    /** Opens the sura and presses its download button; the download service gets what the screen sends. */
    private SoraActivity download() throws Exception {
        // The server starts only here, after the test has listed its files with server.sura.
        server.start();
        playback = Playback.bindable(PlaybackService.class);
        screen = Playback.sura("108");
        SoraActivity sora = screen.get();
        assertEquals(View.VISIBLE, sora.downloadButton.getVisibility());
        ((TextView) sora.findViewById(R.id.downloadStatus)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { statuses.add(s.toString()); }
        });
        // Created after the screen so it is alive when the click's start intent is handed over
        // just below.
        downloads = Robolectric.buildService(PlaybackDownloadService.class).create();
        sora.downloadButton.performClick();
        Playback.deliverStarts(downloads);
        return sora;
    }

    @Test
    public void aSuraDownloadsPlaysOfflineAndIsDeleted() throws Exception {
        server.sura("Alafasy_64kbps", 108, 3);
        SoraActivity sora = download();
        Playback.until("the download", () -> sora.downloadedIcon.getVisibility() == View.VISIBLE);
        // The watcher must have seen 100% at some point, not just a final state.
        assertTrue(statuses.contains("100%"));
        assertEquals(sora.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sora.downloadButton.getVisibility());

        // With the server gone any network fetch would fail, so a clean end with no player error
        // shows the verses came from the stored files.
        server.stop();
        Playback.until("the controller", () -> sora.playbackController != null);
        List<Integer> ends = new ArrayList<>();
        playback.get().player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The count check skips an ended state reported for an empty playlist; the index
                // records which verse the sura ended on.
                if (state == Player.STATE_ENDED && playback.get().player.getMediaItemCount() > 0) ends.add(playback.get().player.getCurrentMediaItemIndex());
            }
        });
        sora.findViewById(R.id.playButton).performClick();
        Playback.until("the end of the sura", () -> !ends.isEmpty());
        // One end, on index 2: the third and last of the three verses, so none was skipped and the
        // end came once.
        assertEquals(List.of(2), ends);
        assertNull(playback.get().player.getPlayerError());

        sora.findViewById(R.id.deleteButton).performClick();
        // Right after the click, the latest dialog is the first confirmation; its positive button
        // agrees to delete.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // On mobile data the app asks once more.
        if (ShadowDialog.getLatestDialog() != ask) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The removal also reaches the download service as start intents, so they are handed over
        // the same way.
        Playback.deliverStarts(downloads);
        Playback.until("the files removed", () -> !sora.isAllDownloaded());
        assertEquals(View.VISIBLE, sora.downloadButton.getVisibility());
        assertEquals(View.GONE, sora.downloadedIcon.getVisibility());
    }

    @Test
    public void aFileTheServerLacksEndsInTheErrorToast() throws Exception {
        server.sura("Alafasy_64kbps", 108, 2);
        SoraActivity sora = download();
        // Three verses are asked but the server was given two, so one file is missing; the
        // download must end in the error toast and leave the download button for another try.
        Playback.until("the error told", () -> sora.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, sora.downloadButton.getVisibility());
        assertFalse(sora.isAllDownloaded());
    }
}
