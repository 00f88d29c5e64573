/*
 * Reacts to spinner selections on three screens, with kind choosing the screen. Kind 0 records the
 * picked mode on the settings screen. Kind 1 resolves the reciter from the sura screen's spinner
 * and reciterItems, saves its id and name to preferences and to the activity, and refreshes the
 * loading state. It then restarts or clears the media controller's playlist. Other kinds unhide
 * the popup list's selection. Errors in kind 1 go to AppUtils.reportError instead of being thrown.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.media3.common.Player;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.HashMap;

/**
 * Selection listener shared by three owners, with the owner's type fixed by kind: 0 is
 * SettingsActivity, 1 is SoraActivity, and any other kind is appcompatwidget.ListPopupWindow.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Fixed at construction. It decides how owner is cast, so a mismatched pair throws
     * ClassCastException on the first selection.
     */
    public final int kind;
    public final Object owner;

    public ItemSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.owner).selectedMode = position;
                break;
            case 1:
                // Negative positions are ignored.
                if (position < 0) {
                    return;
                }
                SoraActivity soraActivity = (SoraActivity) this.owner;
                // The stored reciter, falling back to the string resources, is used whenever the
                // spinner or reciterItems is not ready.
                String reciterName = soraActivity.prefs.getString(soraActivity.getString(R.string.reciter_name_key), soraActivity.getString(R.string.reciter_name));
                String reciterId = soraActivity.prefs.getString(soraActivity.getString(R.string.reciter_id_key), soraActivity.getString(R.string.reciter_id));
                try {
                    AdapterView spinner = soraActivity.reciterSpinner;
                    if (spinner != null && spinner.getSelectedItem() != null && soraActivity.reciterItems != null && !soraActivity.reciterItems.isEmpty()) {
                        // The index comes from reciterSpinner's own selection rather than the
                        // position argument, so reciterItems must stay index-aligned with the
                        // spinner items. A bad index is caught and reported, and the stored values
                        // are kept.
                        ReciterItem reciterItem = soraActivity.reciterItems.get(soraActivity.reciterSpinner.getSelectedItemPosition());
                        if (reciterItem != null) {
                            reciterId = reciterItem.path;
                            reciterName = reciterItem.name;
                        }
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                }
                // The name can be null only through a ReciterItem with a null name, because both
                // preference reads have string-resource defaults.
                HashMap map = new HashMap();
                map.put("id", reciterId);
                map.put("name", reciterName);
                // With no name, nothing is saved and the player is left as it is.
                if (map.get("name") != null) {
                    try {
                        SharedPreferences.Editor editor = soraActivity.prefs.edit();
                        editor.putString(soraActivity.getString(R.string.reciter_id_key), (String) map.get("id"));
                        editor.putString(soraActivity.getString(R.string.reciter_name_key), (String) map.get("name"));
                        // apply() writes to disk in the background. The in-memory reciter fields
                        // are set right after, so later reads see the new reciter at once.
                        editor.apply();
                        soraActivity.reciterSubfolder = (String) map.get("id");
                        soraActivity.reciterName = (String) map.get("name");
                    } catch (Exception e) {
                        AppUtils.reportError(e, false);
                        // If saving fails, this returns before the audio views or the player are
                        // touched.
                        return;
                    }
                    // Runs only after the activity's reciter fields hold the new values.
                    soraActivity.updateLoadingState(false, soraActivity.isAllDownloaded());
                    androidx.media3.session.MediaController player = soraActivity.playbackController;
                    if (player != null) {
                        // When the player is ready, the playlist restarts at the current item with
                        // the same play state so the new reciter takes effect. Otherwise the items
                        // are cleared and the next play builds them anew.
                        if (player.getPlaybackState() == Player.STATE_READY) {
                            // Example: if item 3 is playing, the playlist restarts at index 3 and
                            // playback continues.
                            soraActivity.startPlaylist(soraActivity.playbackController.getCurrentMediaItemIndex(), soraActivity.playbackController.getPlayWhenReady());
                            return;
                        } else {
                            soraActivity.playbackController.clearMediaItems();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // -1 means no selection, so only real positions unhide the list selection.
                if (position != -1) {
                    // A null list is skipped, so selecting leaves nothing to unhide.
                    appcompatwidget.DropDownListView dropDownList = ((appcompatwidget.ListPopupWindow) this.owner).dropDownList;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind does anything when the selection is cleared.
        switch (this.kind) {
        }
    }
}
