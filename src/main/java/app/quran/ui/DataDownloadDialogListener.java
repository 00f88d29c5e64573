/*
 * Handles a button press on the download dialogs of the sora screen. In mode 0 it checks the
 * active network. On a connected mobile network it shows a second confirmation dialog and returns.
 * Otherwise it calls cancelDownload on the activity and dismisses the dialog. The confirmation's
 * positive button is a new listener in mode 1, so pressing it takes the default branch, which also
 * calls cancelDownload and dismisses.
 */
package app.quran.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

public final class DataDownloadDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SoraActivity activity;

    public DataDownloadDialogListener(SoraActivity soraActivity, int mode) {
        this.mode = mode;
        this.activity = soraActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SoraActivity soraActivity = this.activity;
        switch (this.mode) {
            case 0:
                // getSystemService may return null; a null manager falls through to the same path
                // as a non-mobile network.
                ConnectivityManager connectivityManager = (ConnectivityManager) soraActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // On a mobile data connection, ask for confirmation first
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(soraActivity);
                        builder.setCancelable(true);
                        builder.setTitle(soraActivity.getString(R.string.confirm_download_title));
                        builder.setMessage(soraActivity.getString(R.string.confirm_download_message));
                        builder.setIcon(soraActivity.getResources().getDrawable(R.drawable.ic_warning, soraActivity.getTheme()));
                        // Mode 1 makes this button skip the network check and go straight to the
                        // default branch.
                        builder.setPositiveButton(soraActivity.getString(R.string.confirm_download_positive), new DataDownloadDialogListener(soraActivity, 1));
                        builder.setNegativeButton(soraActivity.getString(R.string.confirm_download_negative), new DismissDialogListener(2));
                        builder.create().show();
                        return;
                    }
                }
                // Reached when the active network is not a mobile one.
                soraActivity.cancelDownload();
                // Dismissing after the activity call closes the dialog that raised this click.
                dialogInterface.dismiss();
                return;
            default:
                soraActivity.cancelDownload();
                dialogInterface.dismiss();
                return;
        }
    }
}
