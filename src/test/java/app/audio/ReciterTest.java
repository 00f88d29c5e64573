/*
 * Checks the reciter choice on the sura 108 screen, with AudioServer holding the verses of two
 * reciters. open() starts the server, binds the playback service and waits for the screen's
 * controller. One test picks the second reciter in the sheet, then follows the choice to the saved
 * preference, the shown name and the first file requested. The other test changes the spinner
 * while playing and expects a request for the new reciter's files and playback to resume.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.ui.AudioListSheet;
import app.quran.ui.ReciterOptionHolder;

import com.fennedex.quranmoyasar.PlaybackService;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Choosing the reciter: the choice is saved and shown, and the next recitation is that reciter's. */
@RunWith(RobolectricTestRunner.class)
public class ReciterTest {
    /**
     * Folder name of the second reciter; its request paths contain it, which is how the tests tell
     * the reciters apart.
     */
    private static final String OTHER = "Abdul_Basit_Murattal_64kbps";
    private final AudioServer server = new AudioServer();
    private ServiceController<PlaybackService> service;
    private ActivityController<SoraActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        server.stop();
    }

    private SoraActivity open() throws Exception {
        server.sura("Alafasy_64kbps", 108, 3).sura(OTHER, 108, 3).start();
        service = Playback.bindable(PlaybackService.class);
        screen = Playback.sura("108");
        SoraActivity sora = screen.get();
        Playback.until("the controller", () -> sora.playbackController != null);
        return sora;
    }

    @Test
    public void theReciterChosenInTheSheetIsTheOneTheNextPlayAsksFor() throws Exception {
        SoraActivity sora = open();
        sora.findViewById(R.id.reciterLayout).performClick();
        Playback.until("the sheet", () -> sora.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AudioListSheet));
        AudioListSheet sheet = (AudioListSheet) sora.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AudioListSheet).findFirst().get();
        RecyclerView list = sheet.audioList;
        // A RecyclerView creates row holders only when laid out, so the list is measured 1080 wide
        // and at most 1920 high and laid out before its rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The saved reciter is the one marked.
        assertEquals(View.VISIBLE, ((ReciterOptionHolder) list.findViewHolderForAdapterPosition(0)).checkIcon.getVisibility());
        assertEquals(View.GONE, ((ReciterOptionHolder) list.findViewHolderForAdapterPosition(1)).checkIcon.getVisibility());

        // Row 1 is the OTHER reciter, as the preference check below shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Playback.until("the sheet closed", () -> sora.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AudioListSheet));
        assertEquals("عبد الباسط عبد الصمد", ((TextView) sora.findViewById(R.id.reciterNameText)).getText().toString());
        assertEquals(OTHER, sora.prefs.getString(sora.getString(R.string.prefReciterSubfolderKey), null));

        sora.findViewById(R.id.playButton).performClick();
        // The server records request paths in order, so the first is the first verse the new play
        // asked for.
        Playback.until("the first verse asked", () -> !server.requests.isEmpty());
        assertEquals("/audio/" + OTHER + "/108001.mp3", server.requests.get(0));
    }

    @Test
    public void aReciterChosenWhilePlayingRestartsWithIt() throws Exception {
        SoraActivity sora = open();
        sora.findViewById(R.id.playButton).performClick();
        Playback.until("playing", () -> sora.playbackController.isPlaying());

        // As on a device, the spinner tells its listener once, when it lays the new choice out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            sora.reciterSpinner.setSelection(1);
            // Waiting on a request, not the preference, shows the running playback was restarted
            // with the new reciter's files.
            Playback.until("the other reciter asked", () -> server.requests.stream().anyMatch(path -> path.contains(OTHER)));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals(OTHER, sora.prefs.getString(sora.getString(R.string.prefReciterSubfolderKey), null));
        // After the switch, playback resumes.
        Playback.until("playing again", () -> sora.playbackController.isPlaying());
    }
}
