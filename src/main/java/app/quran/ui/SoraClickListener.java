package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.session.MediaController;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Click handler for SoraActivity, with the action picked by kind. 0 closes the player, 1 asks before
 * deleting, 2 downloads, 3 plays or pauses, 4 opens settings, 5 closes, 6 opens search, and any
 * other kind clears the search.
 */
public final class SoraClickListener implements View.OnClickListener {
    public final int kind;
    public final SoraActivity activity;

    public SoraClickListener(SoraActivity soraActivity, int kind) {
        this.kind = kind;
        this.activity = soraActivity;
    }

    @Override
    public final void onClick(View view) {
        SoraActivity soraActivity = this.activity;
        switch (this.kind) {
            case 0:
                soraActivity.resetPlayer(true);
                return;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(soraActivity);
                builder.setCancelable(true);
                // The title and message both name the file with mp3_prefix formatted by
                // soraId. The message also names the stored reciter, falling back to the
                // reciter_name resource.
                builder.setTitle(soraActivity.getString(R.string.dialog_data_delete, soraActivity.getString(R.string.mp3_prefix, soraActivity.soraId)));
                builder.setMessage(soraActivity.getString(R.string.dialog_data_delete_descriotion, new Object[]{soraActivity.getString(R.string.mp3_prefix, soraActivity.soraId), soraActivity.prefs.getString(soraActivity.getString(R.string.reciter_name_key), soraActivity.getString(R.string.reciter_name))}));
                builder.setIcon(soraActivity.getResources().getDrawable(R.drawable.ic_delete, soraActivity.getTheme()));
                String string = soraActivity.getString(R.string.dialog_delete_button);
                DataDownloadDialogListener deleteListener = new DataDownloadDialogListener(soraActivity, 0);
                builder.setPositiveButton(string, deleteListener);
                String string2 = soraActivity.getString(R.string.dialog_cancel_button);
                DismissDialogListener cancelListener = new DismissDialogListener(1);
                builder.setNegativeButton(string2, cancelListener);
                builder.create().show();
                return;
            case 2:
                soraActivity.downloadSoraAudio();
                return;
            case 3:
                DownloadManager loader = soraActivity.downloadManager;
                // While the download manager is busy, play is refused with a toast and the
                // player is not touched.
                if (loader != null && !loader.isIdle()) {
                    Toast.makeText(soraActivity, soraActivity.getString(R.string.player_temporarily_unavailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                MediaController player = soraActivity.playbackController;
                // With no controller yet (it connects from onStart) this tap does not start
                // playback, so a second tap is needed.
                if (player == null) {
                    Toast.makeText(soraActivity, soraActivity.getString(R.string.getting_download_player), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A player that is not READY (3) is prepared first.
                if (player.getPlaybackState() != Player.STATE_READY) {
                    player.prepare();
                }
                // With no items, playback starts at position 0. Otherwise a playing player
                // pauses and a paused one plays.
                if (soraActivity.playbackController.getMediaItemCount() < 1) {
                    soraActivity.startPlaylist(0, true);
                    return;
                } else if (soraActivity.playbackController.getPlayWhenReady()) {
                    soraActivity.playbackController.pause();
                    return;
                } else {
                    soraActivity.playbackController.play();
                    return;
                }
            case 4:
                soraActivity.resultLauncher.launch(new Intent(soraActivity, (Class<?>) SettingsActivity.class));
                return;
            case 5:
                soraActivity.finish();
                return;
            case 6:
                // Focus is requested first so the soft keyboard attaches to searchInput. The flag
                // 1 is InputMethodManager.SHOW_IMPLICIT.
                soraActivity.searchInput.requestFocus();
                ((InputMethodManager) soraActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(soraActivity.searchInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                // Clears the text and focus, then calls applySearch with null.
                soraActivity.searchInput.setText("");
                soraActivity.searchInput.clearFocus();
                soraActivity.applySearch(null);
                return;
        }
    }
}
