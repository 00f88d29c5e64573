package app.quran.ui;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

import state.AppState;

/**
 * One listener type serves two hosts. Kind 0 casts target to AyaPlayerFragment and every other
 * kind casts it to SoraActivity, so a target that does not match its kind fails with
 * ClassCastException on the first handled event. Callbacks it does not override ignore the event
 * for both kinds.
 */
public final class PlayerEventListener implements Player.Listener {

    public final int kind;
    public final Object target;

    /**
     * The kind decides which cast every handled callback performs, so the pair must be chosen
     * together.
     */
    public PlayerEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        switch (kind) {
            // In a Java switch the position of default does not matter. Kind 0 still reaches only
            // case 0, and every non-zero kind reaches this branch.
            default: {
                SoraActivity ctx = (SoraActivity) target;
                // The activity may have dropped its controller before this event arrives.
                // Returning here avoids dereferencing null below.
                if (ctx.playbackController == null) return;

                // The shown number is one-based: a value of 0 displays as aya 1, in Arabic digits.
                int currentPosition = ctx.playbackController.getCurrentMediaItemIndex();
                ctx.playerTitleView.setText(ctx.getString(R.string.aya_number,
                        AppUtils.toArabicDigits(String.valueOf(currentPosition + 1))));

                // Scrolling is skipped for 1 and 4, the same two values for which
                // onPlaybackStateChanged stops the player and resets the controls.
                if (ctx.playbackController.getPlaybackState() != Player.STATE_IDLE && ctx.playbackController.getPlaybackState() != Player.STATE_ENDED) {
                    // Following the playing aya also requires the screen to be in front.
                    if (AppState.inForeground) {
                        ctx.scrollToAyah(currentPosition, ctx.recyclerView);
                    }
                }
                // The player box is refreshed on every item change, whether or not the list
                // scrolled.
                ctx.updateLoadingState(false, ctx.isAllDownloaded());
                break;
            }
            case 0: {
                break;
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        switch (kind) {
            default: {
                SoraActivity ctx = (SoraActivity) target;
                // Playing controls are shown for both values of the flag; only the button
                // background and the scroll differ.
                ctx.playerControlView.setVisibility(View.VISIBLE);
                ctx.playbackLayout.setVisibility(View.GONE);
                if (isPlaying) {
                    ctx.playButton.setBackground(ContextCompat.getDrawable(ctx, R.drawable.baseline_pause_24));
                    int currentPosition = ctx.playbackController.getCurrentMediaItemIndex();
                    if (AppState.inForeground) {
                        ctx.scrollToAyah(currentPosition, ctx.recyclerView);
                    }
                } else {
                    ctx.playButton.setBackground(ContextCompat.getDrawable(ctx, R.drawable.baseline_play_arrow_24));
                }
                break;
            }
            case 0: {
                // Spinners are locked while the flag is set
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                // Both spinners change together. onPlaybackStateChanged re-enables them when the
                // state becomes 1 or 4, so they do not stay locked after playback ends.
                if (isPlaying) {
                    fragment.repeatSpinner.setEnabled(false);
                    fragment.reciterSpinner.setEnabled(false);
                } else {
                    fragment.repeatSpinner.setEnabled(true);
                    fragment.reciterSpinner.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (kind) {
            // The fragment reacts only to states 1 and 4, and both get the same stop-and-unlock
            // handling.
            case 0: {
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                if (playbackState == Player.STATE_ENDED) {
                    // Passing true makes stopPlayback also seek to the start after stopping.
                    fragment.stopPlayback(true);
                    fragment.repeatSpinner.setEnabled(true);
                    fragment.reciterSpinner.setEnabled(true);
                }
                if (playbackState == Player.STATE_IDLE) {
                    fragment.stopPlayback(true);
                    fragment.repeatSpinner.setEnabled(true);
                    fragment.reciterSpinner.setEnabled(true);
                }
                break;
            }
            default: {
                SoraActivity ctx = (SoraActivity) target;
                // States 2 and 3 turn the buffering indicator on and off; 3 also swaps in the
                // playing controls.
                if (playbackState == Player.STATE_BUFFERING) {
                    ctx.setProgressVisible(true);
                }
                if (playbackState == Player.STATE_READY) {
                    ctx.setProgressVisible(false);
                    ctx.playerControlView.setVisibility(View.VISIBLE);
                    ctx.playbackLayout.setVisibility(View.GONE);
                }
                if (playbackState == Player.STATE_ENDED) {
                    // States 4 and 1 share this reset. Only 4 sets the "finished" text, so state 1
                    // leaves the status text as it was.
                    ctx.resetPlayer(true);
                    if (ctx.ayahAdapter != null && ctx.ayahAdapter.selectedPosition != -1) {
                        int playingPosition = ctx.ayahAdapter.selectedPosition;
                        // -1 marks that no row is playing. The old position is saved first so
                        // notifyItemChanged still receives the row to update.
                        ctx.ayahAdapter.selectedPosition = -1;
                        ctx.ayahAdapter.notifyItemChanged(playingPosition);
                    }
                    ctx.playerControlView.setVisibility(View.GONE);
                    ctx.playbackLayout.setVisibility(View.VISIBLE);
                    ctx.playerTitleView.setText(ctx.getString(R.string.playing_finished));
                    ctx.updateLoadingState(false, ctx.isAllDownloaded());
                }
                if (playbackState == Player.STATE_IDLE) {
                    ctx.resetPlayer(true);
                    if (ctx.ayahAdapter != null && ctx.ayahAdapter.selectedPosition != -1) {
                        int playingPosition = ctx.ayahAdapter.selectedPosition;
                        ctx.ayahAdapter.selectedPosition = -1;
                        ctx.ayahAdapter.notifyItemChanged(playingPosition);
                    }
                    ctx.playerControlView.setVisibility(View.GONE);
                    ctx.playbackLayout.setVisibility(View.VISIBLE);
                    ctx.updateLoadingState(false, ctx.isAllDownloaded());
                }
                break;
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        switch (kind) {
            case 0: {
                // Report the error and stop
                AppUtils.reportError(error, false);
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                Toast.makeText(fragment.hostActivity, fragment.getString(R.string.error_unknown_play), Toast.LENGTH_LONG).show();
                // Errors pass false, so the player is only stopped, unlike the end and idle states,
                // which pass true.
                fragment.stopPlayback(false);
                break;
            }
            default: {
                // Report the error and stop the player
                AppUtils.reportError(error, false);
                SoraActivity ctx = (SoraActivity) target;
                Toast.makeText(ctx, ctx.getString(R.string.error_unknown_play), Toast.LENGTH_LONG).show();
                ctx.resetPlayer(false);
                break;
            }
        }
    }

}
