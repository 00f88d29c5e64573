package app.quran.ui;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
                // A null manager or no connected network skips the prompt and goes straight to
                // cancelDownload.
                ConnectivityManager connectivityManager = (ConnectivityManager) soraActivity.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // On a mobile data connection, ask for confirmation first
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 0) {
                        h.g_2 builder = new h.g_2(soraActivity);
                        h.d_2 alertParams = builder.a;
                        alertParams.n = true;
                        builder.setTitle(soraActivity.getString(R.string.confirm_download_title));
                        alertParams.g = soraActivity.getString(R.string.confirm_download_message);
                        alertParams.d = soraActivity.getResources().getDrawable(R.drawable.ic_warning, soraActivity.getTheme());
                        alertParams.h = soraActivity.getString(R.string.confirm_download_positive);
                        // The positive button reuses this class in mode 1, which calls
                        // cancelDownload and dismisses.
                        alertParams.i = new DataDownloadDialogListener(soraActivity, 1);
                        alertParams.j = soraActivity.getString(R.string.confirm_download_negative);
                        alertParams.k = new DismissDialogListener(2);
                        builder.create().show();
                        return;
                    }
                }
                // Reached when the active network is not type 0, which is the mobile type.
                soraActivity.cancelDownload();
                dialogInterface.dismiss();
                return;
            default:
                soraActivity.cancelDownload();
                dialogInterface.dismiss();
                return;
        }
    }
}
