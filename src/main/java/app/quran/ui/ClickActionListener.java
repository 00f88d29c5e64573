/*
 * Routes three kinds of clicks chosen by mode. Mode 0 pauses recitation and opens the
 * AyaPlayerFragment dialog for one aya. Mode 1 opens SoraActivity from a bookmark entry. Every
 * other mode shows the reciter bottom sheet and gives it a callback bound to a TextView. The
 * generic owner, ayaId and soraId fields are cast differently per mode, so each caller must pass
 * the matching types.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log.AppUtils;

import callbacks.ItemCallback;

import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.SoraActivity;

public final class ClickActionListener implements View.OnClickListener
{
    public final int mode;
    public final Object owner;
    /**
     * In the default branch this holds the AudioListSheet, and soraId holds the TextView handed to
     * its callback.
     */
    public final Object ayaId;
    public final Object soraId;

    public ClickActionListener(Object owner, Object ayaId, Object soraId, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.ayaId = ayaId;
        this.soraId = soraId;
    }

    @Override
    public final void onClick(View view)
    {
        Object soraIdObj = soraId;
        Object ayaIdObj = ayaId;
        Object target = owner;

        switch (mode)
        {
        case 0:
        {
            String soraIdStr = (String) soraIdObj;
            AyahAdapter adapter = (AyahAdapter) target;
            SoraActivity soraActivity = (adapter.activity instanceof SoraActivity)
                                      ? adapter.activity
                                      : null;

            String ayaIdStr = (String) ayaIdObj;
            // A missing id or an id below 1 leaves the click without effect.
            if (ayaIdStr == null || Integer.parseInt(ayaIdStr) < 1)
                break;

            if (soraActivity == null)
                break;

            try
            {
                if (soraActivity instanceof SoraActivity)
                {
                    FragmentManager fragmentManager = soraActivity.getSupportFragmentManager();
                    Fragment lastAyaPlaybackDialogFragment =
                        fragmentManager.findFragmentByTag("AyaPlaybackDialogFragment");
                    // A player dialog is created only when no fragment is registered under this
                    // tag, so repeated taps do not stack players.
                    if ((lastAyaPlaybackDialogFragment == null ||
                         !lastAyaPlaybackDialogFragment.isAdded()) &&
                        lastAyaPlaybackDialogFragment == null)
                    {
                        AyaPlayerFragment ayaPlayerFullscreenDialog = new AyaPlayerFragment();
                        if (!ayaPlayerFullscreenDialog.isAdded() &&
                            !ayaPlayerFullscreenDialog.isVisible())
                        {
                            // Playback in the activity is paused before the dialog is shown.
                            if (soraActivity.playbackController != null)
                            {
                                soraActivity.playbackController.pause();
                            }

                            // Both ids are passed to the dialog as string arguments under the keys
                            // soraid and ayaid.
                            Bundle dialogData = new Bundle();
                            dialogData.putString("soraid", soraIdStr);
                            dialogData.putString("ayaid", ayaIdStr);

                            ayaPlayerFullscreenDialog.setArguments(dialogData);
                            ayaPlayerFullscreenDialog.show(fragmentManager,
                                                                    "AyaPlaybackDialogFragment");
                            // Running the pending transaction at once registers the tag
                            // immediately, so a tap handled right afterwards finds the fragment
                            // and opens nothing.
                            fragmentManager.executePendingTransactions();
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                AppUtils.reportError(exception, false);
            }
            break;
        }
        case 1:
        {
            ContentAdapter adapter = (ContentAdapter) target;
            // The adapter's context must be a BookmarksActivity in this mode.
            Context context = (BookmarksActivity) adapter.context;

            Intent soraIntent = new Intent(context, SoraActivity.class);
            // The soraid extra is taken from the ayaId argument and the ayaid extra from the
            // soraId argument, so mode 1 callers must pass the values in that order.
            soraIntent.putExtra("soraid", (String) ayaIdObj);
            soraIntent.putExtra("ayaid", (String) soraIdObj);
            context.startActivity(soraIntent);
            break;
        }
        default:
        {
            SoraActivity activity = (SoraActivity) target;
            AudioListSheet audioSheetFragment = (AudioListSheet) ayaIdObj;

            // Show Audio Reciters List
            if (!audioSheetFragment.isVisible())
            {
                // The sheet is shown only when it is not already visible, and its player callback
                // is then replaced by one built from the activity and the TextView in mode 5.
                audioSheetFragment.show(activity.getSupportFragmentManager(),
                                         audioSheetFragment.getTag());
                audioSheetFragment.playerListener = new ItemCallback(
                    activity, (TextView) soraIdObj, 5);
            }

            break;
        }
        }
    }
}
