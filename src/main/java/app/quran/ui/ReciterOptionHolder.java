/*
 * Holds one reciter row and handles taps on it: the chosen entry is fetched by layout position
 * from the adapter of the AudioListSheet that hosts the click callback. A valid choice is written
 * to shared preferences, copied onto the SoraActivity and shown in the listener's title view,
 * after which the loading state is refreshed and the playlist either restarts or is cleared. The
 * sheet is dismissed after any non-empty choice, even when the player listener is absent or saving
 * fails.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

import callbacks.ItemCallback;
import callbacks.OptionClickCallback;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.recyclerview.widget.RecyclerView;

public final class ReciterOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ReciterOptionAdapter adapter;
    public final LinearLayout container;
    public final TextView nameText;
    public final ImageView checkIcon;

    public ReciterOptionHolder(ReciterOptionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.container = (LinearLayout) view.findViewById(R.id.reciter_option_container);
        this.nameText = (TextView) view.findViewById(R.id.reciterOptionName);
        this.checkIcon = (ImageView) view.findViewById(R.id.reciterOptionCheck);
        // The holder registers itself as the row's click listener, so the whole row view is
        // tappable.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        OptionClickCallback clickCallback = this.adapter.selectedOption;
        if (clickCallback != null) {
            int position = getLayoutPosition();
            AudioListSheet audioListSheet = (AudioListSheet) clickCallback.host;
            // The entry is read through the sheet's adapter rather than this.adapter.
            ReciterItem reciterOption = audioListSheet.adapter.getReciterOption(position);
            // The placeholder returned for an empty or null entry has empty strings, so it lands
            // here; the sheet then stays open because dismiss runs only in the else branch.
            if (reciterOption == null || reciterOption.name.isEmpty() || reciterOption.path.isEmpty()) {
                AppUtils.reportException(new NullPointerException("Returned a null or empty values PlaybackReciterOption object"), false);
            } else {
                ItemCallback reciterListener = audioListSheet.playerListener;
                // a failed preference write skips the player refresh
                saveReciter:
                if (reciterListener != null) {
                    SoraActivity soraActivity = (SoraActivity) reciterListener.host;
                    String reciterName = reciterOption.name;
                    String reciterPath = reciterOption.path;
                    if (!reciterName.isEmpty() && !reciterPath.isEmpty()) {
                        ((TextView) reciterListener.titleView).setText(reciterName);
                        try {
                            SharedPreferences.Editor edit = soraActivity.prefs.edit();
                            edit.putString(soraActivity.getString(R.string.pref_reciter_path_key), reciterPath);
                            edit.putString(soraActivity.getString(R.string.pref_reciter_key), reciterName);
                            // apply updates the in-memory preferences immediately and writes to
                            // disk in the background.
                            edit.apply();
                            // The activity fields are set only after the editor calls succeed, so
                            // an exception leaves them unchanged.
                            soraActivity.reciterSubfolder = reciterPath;
                            soraActivity.reciterName = reciterName;
                        } catch (Exception e) {
                            AppUtils.reportException(e, false);
                            break saveReciter;
                        }
                        soraActivity.updateLoadingState(false, soraActivity.isAllDownloaded());
                        MediaController player = soraActivity.playbackController;
                        if (player != null) {
                            // A ready player is restarted at its current item index with its
                            // current play-when-ready flag; in any other state its queued items
                            // are cleared.
                            if (player.getPlaybackState() == Player.STATE_READY) {
                                soraActivity.startPlaylist(soraActivity.playbackController.getCurrentMediaItemIndex(), soraActivity.playbackController.getPlayWhenReady());
                            } else {
                                soraActivity.playbackController.clearMediaItems();
                            }
                        }
                    }
                }
                // Reached for any non-empty choice, including when reciterListener is null or the
                // preference write failed.
                audioListSheet.dismiss();
            }
        }
    }
}
