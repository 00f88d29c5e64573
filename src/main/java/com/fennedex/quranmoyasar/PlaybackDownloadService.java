package com.fennedex.quranmoyasar;

import android.app.Notification;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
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

    @Override
    protected final Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return new DownloadNotificationHelper(this, DOWNLOADS_CHANNEL).buildProgressNotification(
                this, R.drawable.icon_notification_vector, null, null, downloads, notMetRequirements);
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        stopSelf();
    }
}
