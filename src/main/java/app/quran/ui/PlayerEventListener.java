package app.quran.ui;

import android.view.View;
import android.widget.Toast;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

import java.util.List;

/**
 * One listener type serves two hosts. Kind 0 casts target to AyaPlayerFragment and every other
 * kind casts it to SoraActivity, so a target that does not match its kind fails with
 * ClassCastException on the first handled event. Callbacks with an empty switch ignore the event
 * for both kinds.
 */
public final class PlayerEventListener implements l0.U_2 {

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
    public void A(l0.i mediaMetadata) {
        switch (kind) {
        }
    }

    @Override
    public void B() {
        switch (kind) {
        }
    }

    @Override
    public void C(l0.P_2 playbackParameters) {
        switch (kind) {
        }
    }

    @Override
    public void D(boolean playWhenReady) {
        switch (kind) {
        }
    }

    @Override
    public void F(List list) {
        switch (kind) {
        }
    }

    @Override
    public void G(l0.K_2 videoSize) {
        switch (kind) {
        }
    }

    @Override
    public void H(l0.V_2 oldPosition, l0.V_2 newPosition, int reason) {
        switch (kind) {
        }
    }

    @Override
    public void I(int repeatMode, boolean duringMediaItemTransition) {
        switch (kind) {
        }
    }

    @Override
    public void K(l0.c_2 cueGroup) {
        switch (kind) {
        }
    }

    @Override
    public void L(int reason, boolean autoTransition) {
        switch (kind) {
        }
    }

    @Override
    public void M(l0.f0_2 timeline, int reason) {
        switch (kind) {
        }
    }

    @Override
    public void N(float volume) {
        switch (kind) {
        }
    }

    @Override
    public void O(l0.n0_2 mediaMetadata) {
        switch (kind) {
        }
    }

    @Override
    public void P(l0.F_2 mediaItem, int reason) {
        switch (kind) {
            // In a Java switch the position of default does not matter. Kind 0 still reaches only
            // case 0, and every non-zero kind reaches this branch.
            default: {
                SoraActivity ctx = (SoraActivity) target;
                // The activity may have dropped its controller before this event arrives.
                // Returning here avoids dereferencing null below.
                if (ctx.mediaController == null) return;

                // The shown number is one-based: a value of 0 displays as aya 1, in Arabic digits.
                int currentPosition = ctx.mediaController.D();
                ctx.playerStatusText.setText(ctx.getString(R.string.aya_number,
                        AppUtils.toArabicDigits(String.valueOf(currentPosition + 1))));

                // Scrolling is skipped for 1 and 4, the same two values for which l() stops the
                // player and resets the controls.
                if (ctx.mediaController.g() != 1 && ctx.mediaController.g() != 4) {
                    // Following the playing aya also requires e3.b_2.c to be set.
                    if (e3.b_2.c) {
                        ctx.scrollToAya(currentPosition, ctx.ayaList);
                    }
                }
                // The player box is refreshed on every item change, whether or not the list
                // scrolled.
                ctx.updatePlayerBox(false, ctx.playerBoxState());
                break;
            }
            case 0: {
                break;
            }
        }
    }

    @Override
    public void Q(int playbackState, boolean playWhenReady) {
        switch (kind) {
        }
    }

    @Override
    public void R(l0.l0_2 playbackException) {
        switch (kind) {
        }
    }

    @Override
    public void S(boolean shuffleModeEnabled) {
        switch (kind) {
            default: {
                SoraActivity ctx = (SoraActivity) target;
                // Playing controls are shown for both values of the flag; only the button
                // background and the scroll differ.
                ctx.playingControls.setVisibility(View.VISIBLE);
                ctx.idleControls.setVisibility(View.GONE);
                if (shuffleModeEnabled) {
                    ctx.playPauseButton.setBackground(E.a_2.b(ctx, 2131231197));
                    int currentPosition = ctx.mediaController.D();
                    if (e3.b_2.c) {
                        ctx.scrollToAya(currentPosition, ctx.ayaList);
                    }
                } else {
                    ctx.playPauseButton.setBackground(E.a_2.b(ctx, 2131231199));
                }
                break;
            }
            case 0: {
                // Spinners are locked while the flag is set
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                // Both spinners change together. l() re-enables them when the state becomes 1 or
                // 4, so they do not stay locked after playback ends.
                if (shuffleModeEnabled) {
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
    public void T(l0.I_2 mediaMetadata) {
        switch (kind) {
        }
    }

    @Override
    public void i(int availableCommands) {
        switch (kind) {
        }
    }

    @Override
    public void j(int cryptoError) {
        switch (kind) {
        }
    }

    @Override
    public void k(long positionMs) {
        switch (kind) {
        }
    }

    @Override
    public void l(int playbackState) {
        switch (kind) {
            // The fragment reacts only to states 1 and 4, and both get the same stop-and-unlock
            // handling.
            case 0: {
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                if (playbackState == 4) {
                    // Passing true makes stopPlayback also call m(0, 0) after M().
                    fragment.stopPlayback(true);
                    fragment.repeatSpinner.setEnabled(true);
                    fragment.reciterSpinner.setEnabled(true);
                }
                if (playbackState == 1) {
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
                if (playbackState == 2) {
                    ctx.showBuffering(true);
                }
                if (playbackState == 3) {
                    ctx.showBuffering(false);
                    ctx.playingControls.setVisibility(View.VISIBLE);
                    ctx.idleControls.setVisibility(View.GONE);
                }
                if (playbackState == 4) {
                    // States 4 and 1 share this reset. Only 4 sets the "finished" text, so state 1
                    // leaves the status text as it was.
                    ctx.stopPlayer(true);
                    if (ctx.ayaAdapter != null && ctx.ayaAdapter.playingPosition != -1) {
                        int playingPosition = ctx.ayaAdapter.playingPosition;
                        // -1 marks that no row is playing. The old position is saved first so
                        // a_3.c still receives the row to update.
                        ctx.ayaAdapter.playingPosition = -1;
                        ctx.ayaAdapter.a_3.c(playingPosition);
                    }
                    ctx.playingControls.setVisibility(View.GONE);
                    ctx.idleControls.setVisibility(View.VISIBLE);
                    ctx.playerStatusText.setText(ctx.getString(R.string.playing_finished));
                    ctx.updatePlayerBox(false, ctx.playerBoxState());
                }
                if (playbackState == 1) {
                    ctx.stopPlayer(true);
                    if (ctx.ayaAdapter != null && ctx.ayaAdapter.playingPosition != -1) {
                        int playingPosition = ctx.ayaAdapter.playingPosition;
                        ctx.ayaAdapter.playingPosition = -1;
                        ctx.ayaAdapter.a_3.c(playingPosition);
                    }
                    ctx.playingControls.setVisibility(View.GONE);
                    ctx.idleControls.setVisibility(View.VISIBLE);
                    ctx.updatePlayerBox(false, ctx.playerBoxState());
                }
                break;
            }
        }
    }

    @Override
    public void m(long seekBackMs) {
        switch (kind) {
        }
    }

    @Override
    public void n(l0.O_2 error) {
        switch (kind) {
        }
    }

    @Override
    public void o(boolean isLoading) {
        switch (kind) {
        }
    }

    @Override
    public void p(int index) {
        switch (kind) {
        }
    }

    @Override
    public void q(n0.c_2 cueGroup) {
        switch (kind) {
        }
    }

    @Override
    public void r(long seekForwardMs) {
        switch (kind) {
        }
    }

    @Override
    public void s(l0.q0_2 trackGroups) {
        switch (kind) {
        }
    }

    @Override
    public void t(boolean isPlaying) {
        switch (kind) {
        }
    }

    @Override
    public void u(l0.O_2 error) {
        switch (kind) {
            case 0: {
                // Report the error and stop
                AppUtils.reportError(error, false);
                AyaPlayerFragment fragment = (AyaPlayerFragment) target;
                Toast.makeText(fragment.hostActivity, fragment.l(R.string.error_unknown_play), Toast.LENGTH_LONG).show();
                // Errors pass false, so only M() is called, unlike the end and idle states, which
                // pass true.
                fragment.stopPlayback(false);
                break;
            }
            default: {
                // Report the error and stop the player
                AppUtils.reportError(error, false);
                SoraActivity ctx = (SoraActivity) target;
                Toast.makeText(ctx, ctx.getString(R.string.error_unknown_play), Toast.LENGTH_LONG).show();
                ctx.stopPlayer(false);
                break;
            }
        }
    }

    @Override
    public void v(int cachedDuration, int error) {
        switch (kind) {
        }
    }

    @Override
    public void w(l0.I_2 mediaItem) {
        switch (kind) {
        }
    }

    @Override
    public void x(l0.S_2 avCommands) {
        switch (kind) {
        }
    }

    @Override
    public void y(l0.T_2 captionStyle) {
        switch (kind) {
        }
    }

    @Override
    public void z(boolean isANIO) {
        switch (kind) {
        }
    }
}
