package app.quran.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.SoraActivity;

/**
 * Click handler for SoraActivity, with the action picked by kind. 0 refreshes, 1 asks before
 * deleting, 2 downloads, 3 plays or pauses, 4 opens settings, 5 closes, 6 opens search, and any
 * other kind clears the search.
 */
public final class SoraClickListener implements View.OnClickListener {
    public final int kind;
    public final SoraActivity activity;

    public SoraClickListener(SoraActivity soraActivity, int i) {
        this.kind = i;
        this.activity = soraActivity;
    }

    @Override
    public final void onClick(View view) {
        SoraActivity soraActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = SoraActivity.DEFAULT_VALUE;
                soraActivity.refreshContent(true);
                return;
            case 1:
                int i2 = SoraActivity.DEFAULT_VALUE;
                h.g_2 builder = new h.g_2(soraActivity);
                h.d_2 params = builder.a;
                params.n = true;
                // The title and message both name the file with mp3_prefix formatted by
                // soraNumber. The message also names the stored reciter, falling back to the
                // reciter_name resource.
                builder.setTitle(soraActivity.getString(R.string.dialog_data_delete, soraActivity.getString(R.string.mp3_prefix, soraActivity.soraNumber)));
                params.g = soraActivity.getString(R.string.dialog_data_delete_descriotion, new Object[]{soraActivity.getString(R.string.mp3_prefix, soraActivity.soraNumber), soraActivity.preferences.getString(soraActivity.getString(R.string.reciter_name_key), soraActivity.getString(R.string.reciter_name))});
                params.d = soraActivity.getResources().getDrawable(R.drawable.ic_delete, soraActivity.getTheme());
                String string = soraActivity.getString(R.string.dialog_delete_button);
                DataDownloadDialogListener deleteListener = new DataDownloadDialogListener(soraActivity, 0);
                params.h = string;
                params.i = deleteListener;
                String string2 = soraActivity.getString(R.string.dialog_cancel_button);
                DismissDialogListener cancelListener = new DismissDialogListener(1);
                params.j = string2;
                params.k = cancelListener;
                builder.create().show();
                return;
            case 2:
                int i3 = SoraActivity.DEFAULT_VALUE;
                soraActivity.handleDownload();
                return;
            case 3:
                C0.k_2 loader = soraActivity.mediaLoader;
                // While loader.g or loader.f is nonzero, play is refused with a toast and the
                // player is not touched.
                if (loader != null && (loader.g != 0 || loader.f != 0)) {
                    Toast.makeText(soraActivity, soraActivity.getString(R.string.player_temporarily_unavailable), 0).show();
                    return;
                }
                u1.v_2 player = soraActivity.player;
                // With no player yet, initPlayer(false) runs and this tap does not start playback,
                // so a second tap is needed.
                if (player == null) {
                    Toast.makeText(soraActivity, soraActivity.getString(R.string.getting_download_player), 0).show();
                    soraActivity.initPlayer(false);
                    return;
                }
                // initPlayer(true) runs when g() is not 3. The code after it reads
                // soraActivity.player again, so a player replaced by initPlayer is the one used.
                if (player.g() != 3) {
                    soraActivity.initPlayer(true);
                }
                // When j() is below 1, playback starts at position 0. Otherwise v() being true
                // calls d() and false calls h().
                if (soraActivity.player.j() < 1) {
                    soraActivity.playFrom(0, true);
                    return;
                } else if (soraActivity.player.v()) {
                    soraActivity.player.d();
                    return;
                } else {
                    soraActivity.player.h();
                    return;
                }
            case 4:
                int i4 = SoraActivity.DEFAULT_VALUE;
                soraActivity.settingsLauncher.V(new Intent(soraActivity, (Class<?>) SettingsActivity.class));
                return;
            case 5:
                int i5 = SoraActivity.DEFAULT_VALUE;
                soraActivity.finish();
                return;
            case 6:
                // Focus is requested first so the soft keyboard attaches to searchInput. The flag
                // 1 is InputMethodManager.SHOW_IMPLICIT.
                soraActivity.searchInput.requestFocus();
                ((InputMethodManager) soraActivity.getSystemService("input_method")).showSoftInput(soraActivity.searchInput, 1);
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
