/*
 * A translation row whose tap starts a download of that translation's file through the system
 * DownloadManager, behind a modal dialog. onClick reads the tapped row's map from the host
 * TranslationsActivity and checks the network, URL and filename. It then creates one
 * DownloadNotifier kept on the activity, with a notification channel on Android O and above, and
 * fills it with the dialog views and the download id. The rest is handed to a DownloadProgressTask
 * posted on a Handler, given the cache download file, the database path and a DownloadCallback.
 */
package app.quran.ui;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadCallback;
import app.notification.NotificationChannels;
import app.platform.PlatformCompat;
import app.services.SystemServices;
import app.tasks.DownloadProgressTask;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.TranslationsActivity;

import java.io.File;
import java.util.HashMap;

public final class TranslationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * onClick casts this adapter's inflater field to TranslationsActivityHolder to reach the
     * activity.
     */
    public final ContentAdapter adapter;
    public final TextView nameView;
    public final TextView translatorView;
    public final TextView languageView;
    public final ImageView iconView;
    public final TextView versionView;

    public TranslationViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.nameView = (TextView) view.findViewById(R.id.trans_name);
        this.translatorView = (TextView) view.findViewById(R.id.trans_translator);
        this.languageView = (TextView) view.findViewById(R.id.trans_language);
        this.iconView = (ImageView) view.findViewById(R.id.trans_icon);
        this.versionView = (TextView) view.findViewById(R.id.trans_version);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TranslationsActivityHolder holder = (TranslationsActivityHolder) this.adapter.inflater;
        // A null holder makes the tap do nothing.
        if (holder != null) {
            // The laid-out position indexes the activity's translationsAdapter.
            final int position = getLayoutPosition();
            final TranslationsActivity activity = holder.activity;
            if (activity.translationsAdapter != null && activity.translationsAdapter.getItem(position) != null) {
                final HashMap<String, String> translation = activity.translationsAdapter.getItem(position);
                if (translation == null) {
                    Toast.makeText(activity, activity.getString(R.string.failed_process_request), Toast.LENGTH_LONG).show();
                    return;
                }
                final String name = translation.get("name");
                final String nameForeign = translation.get("name_foreign");
                final String translator = translation.get("translator");
                final String translatorForeign = translation.get("translator_foreign");
                final String filename = translation.get("filename");
                final String downloadUrl = translation.get("url");
                final String languageCode = translation.get("language_code");
                final String order = translation.get("order");
                final String version = translation.get("version");

                // Only the active network's connected-or-connecting state is checked; without one,
                // nothing is queued.
                final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                    Toast.makeText(activity, activity.getString(R.string.check_network), Toast.LENGTH_LONG).show();
                    return;
                }
                // The URL must pass URLUtil.isValidUrl and the filename must be non-blank, or a
                // missing_filename toast ends the tap.
                if (downloadUrl == null || downloadUrl.isEmpty() || !URLUtil.isValidUrl(downloadUrl) || filename == null || filename.trim().isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.missing_filename), Toast.LENGTH_LONG).show();
                    return;
                }
                // databaseFile is the final location in the app's database directory; the download
                // lands first at <external cache>/databases/<filename>.
                final File databaseFile = activity.getDatabasePath(filename);
                final File externalCacheDir = activity.getExternalCacheDir();
                File file = new File(externalCacheDir, "databases");
                file = new File(file, filename);
                // Built only on the first tap and reused afterwards; the channel setup sits in the
                // same block, so it runs once per notifier.
                if (activity.downloadNotifier == null) {
                    final DownloadNotifier downloadNotifier = new DownloadNotifier();
                    downloadNotifier.context = activity;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PlatformCompat.prepareNotifications();
                        NotificationChannel notificationChannel = NotificationChannels.create(activity.getString(R.string.notification_channel_title), activity.getString(R.string.notification_channel));
                        notificationChannel.setDescription(activity.getString(R.string.notification_channel_description));
                        final NotificationManager notificationManager = SystemServices.getNotificationManager(activity);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }
                    activity.downloadNotifier = downloadNotifier;
                }
                String translationName;
                // A non-blank foreign name wins; otherwise name is used, and it may itself be
                // null.
                if (nameForeign == null || nameForeign.trim().isEmpty()) {
                    translationName = name;
                } else {
                    translationName = nameForeign;
                }
                final DownloadNotifier downloadNotifier2 = activity.downloadNotifier;
                final DownloadCallback callback = new DownloadCallback();
                callback.activity = activity;
                callback.translation = translation;
                callback.nameForeign = nameForeign;
                callback.name = name;
                if (downloadUrl.isEmpty() || !URLUtil.isValidUrl(downloadUrl)) {
                    callback.onError("Download url is missing or invalid");
                    return;
                }
                // Removes any leftover file at the exact path that is handed to both the request
                // and DownloadProgressTask.
                if (file.exists()) {
                    file.delete();
                }
                // The dialog is not cancelable, so the translation_cancel button, through
                // DialogClickListener with the notifier and callback, is its only way out.
                final AlertDialog.Builder builder = new AlertDialog.Builder(downloadNotifier2.context);
                if (translationName != null && !translationName.trim().isEmpty()) {
                    builder.setTitle(downloadNotifier2.context.getString(R.string.downloading_translation, new Object[]{translationName}));
                } else {
                    builder.setTitle(downloadNotifier2.context.getString(R.string.downloading_translation_none));
                }
                builder.setView(((LayoutInflater) downloadNotifier2.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_progress, null));
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_download);
                builder.setPositiveButton(downloadNotifier2.context.getString(R.string.translation_cancel), new DialogClickListener(downloadNotifier2, callback, 1));
                downloadNotifier2.listener = builder.create();
                // show must come before the findViewById calls, since an AlertDialog installs its
                // content view only when shown.
                downloadNotifier2.listener.show();
                downloadNotifier2.progressBar = (ProgressBar) downloadNotifier2.listener.findViewById(R.id.content_progress_bar);
                downloadNotifier2.titleView = (TextView) downloadNotifier2.listener.findViewById(R.id.notification_title);
                downloadNotifier2.messageView = (TextView) downloadNotifier2.listener.findViewById(R.id.notification_message);
                downloadNotifier2.downloadManager = (DownloadManager) downloadNotifier2.context.getSystemService(Context.DOWNLOAD_SERVICE);
                final Uri uri = Uri.parse(downloadUrl);
                final DownloadManager.Request request = new DownloadManager.Request(uri);
                if (translationName != null && !translationName.trim().isEmpty()) {
                    request.setTitle(translationName);
                    request.setDescription(downloadNotifier2.context.getString(R.string.download_description, new Object[]{translationName}));
                } else {
                    request.setTitle(downloadNotifier2.context.getString(R.string.download_style));
                    request.setDescription(downloadNotifier2.context.getString(R.string.download_style));
                }
                // The system notification stays visible while the download runs, and metered and
                // roaming networks are both allowed.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setAllowedOverMetered(true);
                request.setAllowedOverRoaming(true);
                request.setDestinationUri(Uri.fromFile(file));
                // The id identifies this download for later queries; it is stored on the shared
                // notifier, so a later tap overwrites it.
                downloadNotifier2.downloadId = downloadNotifier2.downloadManager.enqueue(request);
                // new Handler binds to the looper of the calling thread, here the main thread
                // running onClick, so the task runs there.
                downloadNotifier2.handler = new Handler();
                downloadNotifier2.handler.post(new DownloadProgressTask(downloadNotifier2, translationName, file, databaseFile, callback, 1));
            }
        }
    }
}
