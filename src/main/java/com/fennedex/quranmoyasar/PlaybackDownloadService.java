package com.fennedex.quranmoyasar;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.util.List;

import ui.DownloadHelper;

/**
 * Downloads a sura's verse files into the cache playback reads, through the app's one download
 * manager, with a progress notification on the downloads channel while files are fetched.
 */
public class PlaybackDownloadService extends DownloadService {
    public static final String DOWNLOADS_CHANNEL = "downloads_channel";

    public PlaybackDownloadService() {
        super(1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, DOWNLOADS_CHANNEL, R.string.download_channel_name, 0);
    }

    @Override
    protected final DownloadManager getDownloadManager() {
        return DownloadHelper.getDownloadManager(this);
    }

    /** No scheduler: pending downloads resume when the sura screen queues them again. */
    @Override
    protected final Scheduler getScheduler() {
        return null;
    }

    /**
     * The files' mean progress. (Media3's DownloadNotificationHelper needs a newer androidx.core
     * than the build's on Android 12 and later.)
     */
    @Override
    protected final Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        float percent = 0;
        for (Download download : downloads) {
            percent += Math.max(download.getPercentDownloaded(), 0);
        }
        return new NotificationCompat.Builder(this, DOWNLOADS_CHANNEL).setSmallIcon(R.drawable.icon_notification_vector)
                .setContentTitle(getString(R.string.download_channel_name)).setOngoing(true).setShowWhen(false)
                .setProgress(100, downloads.isEmpty() ? 0 : (int) (percent / downloads.size()), downloads.isEmpty()).build();
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        stopSelf();
    }
}
