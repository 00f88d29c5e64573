/*
 * Carries one translation download's screen and catalog row, and onError ends that download by
 * logging the message, closing the notifier's dialog when one is shown, and showing a long toast.
 */
package app.download;

import android.widget.Toast;

import app.log.AppUtils;
import app.quran.ui.DownloadNotifier;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.TranslationsActivity;

import java.util.HashMap;

/**
 * One translation download: the screen it was started from and the catalog row it fetches.
 */
public final class DownloadCallback {
    public TranslationsActivity activity;
    /** The catalog row, as the translations list holds it. */
    public HashMap translation;
    public String nameForeign;
    public String name;

    /** Ends the download with a message: the progress dialog closes and the user is told. */
    public void onError(String message) {
        AppUtils.reportError(new Exception(message), false);
        DownloadNotifier notifier = activity.downloadNotifier;
        if (notifier != null && notifier.listener != null) {
            notifier.listener.dismiss();
        }
        // The foreign name is used unless it is null or blank. A null result prints as an empty
        // string in the message.
        String title = (nameForeign == null || nameForeign.trim().isEmpty()) ? name : nameForeign;
        Toast.makeText(activity, activity.getString(R.string.translation_download_failed, title == null ? "" : title),
                Toast.LENGTH_LONG).show();
    }
}
