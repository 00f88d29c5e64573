/*
 * Lazily builds a single database provider, audio cache, HTTP data source factory and download
 * manager, and keeps them for one application context. Each getter first calls forApplication,
 * which drops the whole set when the application context changes, then creates its own piece on
 * first use. The download manager is built from the other getters, so everything shares one cache
 * and one database. The getters are synchronized on the class, so concurrent first calls still
 * create each object once.
 */
package ui;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The media pieces that playback and downloads share, one set per application: one cache of audio
 * files (a second SimpleCache on the same folder would throw), the network source that fills it,
 * and the download manager that writes into it. (The services called it PlaybackUtils and
 * MediaSources.)
 */
public final class DownloadHelper {
    /**
     * The application the current set belongs to; it is null before the first call, so the first
     * call always runs forApplication's reset.
     */
    private static Context application;
    private static StandaloneDatabaseProvider databaseProvider;
    private static SimpleCache cache;
    private static DataSource.Factory dataSourceFactory;
    private static DownloadManager downloadManager;

    private DownloadHelper() {
    }

    public static synchronized Cache getCache(Context context) {
        forApplication(context);
        if (cache == null) {
            File folder = new File(application.getFilesDir(), "audio_cache");
            // NoOpCacheEvictor never removes entries, so cached audio stays in this folder until
            // it is removed some other way.
            cache = new SimpleCache(folder, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return cache;
    }

    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        forApplication(context);
        if (dataSourceFactory == null) {
            // Redirects that switch between http and https are followed, which
            // DefaultHttpDataSource refuses unless told otherwise.
            dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        }
        return dataSourceFactory;
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        forApplication(context);
        if (downloadManager == null) {
            // Downloads run on two executor threads; the getter calls here reuse the objects
            // already built for this application.
            downloadManager = new DownloadManager(application, getDatabaseProvider(context),
                    getCache(context), getDataSourceFactory(context), Executors.newFixedThreadPool(2));
        }
        return downloadManager;
    }

    private static synchronized StandaloneDatabaseProvider getDatabaseProvider(Context context) {
        forApplication(context);
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(application);
        }
        return databaseProvider;
    }

    /** A new application instance gets its own set; the previous one's are released first. */
    private static void forApplication(Context context) {
        // Only the synchronized getters call this, which is what guards these static fields; the
        // identity check keeps the set untouched for the same application instance.
        Context app = context.getApplicationContext();
        if (app == application) {
            return;
        }
        // The manager is released before the cache it writes into.
        if (downloadManager != null) {
            try {
                downloadManager.release();
            } catch (IllegalArgumentException gone) {
                // Its network watcher was registered with the previous application, which no
                // longer knows it.
            }
        }
        if (cache != null) {
            cache.release();
        }
        // Every field is reset, so each getter rebuilds its piece against the new application on
        // its next call.
        application = app;
        databaseProvider = null;
        cache = null;
        dataSourceFactory = null;
        downloadManager = null;
    }
}
