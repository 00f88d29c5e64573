/*
 * Runs background audio playback for the app. onCreate registers a low-importance notification
 * channel on Android O and later and reads the one-reciter flag from the moyasar_ayah preferences.
 * It then builds a caching data source from DownloadHelper's cache and upstream factory and feeds
 * that into an ExoPlayer through a DefaultMediaSourceFactory. The player is wrapped in a
 * MediaSession, which onGetSession hands out, and a VariantHolder is set as the notification
 * provider. onDestroy releases the player, then the session, and clears the field. onTaskRemoved
 * stops the service when nothing is set to keep playing.
 */
package com.fennedex.quranmoyasar;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.session.CacheBitmapLoader;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import com.google.common.collect.ImmutableList;

import ui.DownloadHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import session.PlaybackServiceBase;

import app.versions.VariantHolder;
import app.quran.media.StubMediaServices;

/**
 * Playback service that builds one ExoPlayer and one MediaSession around it in onCreate,
 * and releases both in onDestroy.
 */
public class PlaybackServiceSingular extends PlaybackServiceBase {

    /**
     * Custom session command keyed by the action string ACTION_STOP, with Bundle.EMPTY as extras;
     * as a static constant it is one shared instance that incoming commands can be compared
     * against.
     */
    public static final SessionCommand stopAction = new SessionCommand("ACTION_STOP", Bundle.EMPTY);

    /**
     * Null until onCreate builds it and null again after onDestroy, so onGetSession returns null
     * outside that window.
     */
    public MediaSession mediaSession = null;
    /**
     * The same ExoPlayer that the session wraps; onDestroy releases it through
     * mediaSession.getPlayer() rather than through this field.
     */
    public ExoPlayer player = null;
    public DefaultMediaCodecAdapterFactory mediaCodecAdapterFactory;
    /**
     * Assigned in onCreate in one of two forms, depending on the one-reciter preference; the media
     * source factory reads through it, so each URI the player loads is looked up in
     * DownloadHelper's cache before going upstream.
     */
    public CacheDataSource.Factory cacheDataSourceFactory;
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        String channelId = getString(R.string.notification_channel);
        String channelName = getString(R.string.notification_channel_name);
        String channelDescription = getString(R.string.notification_channel_description);

        // NotificationChannel exists only from API 26 (O), so older releases skip registration;
        // IMPORTANCE_LOW lets the playback notification appear without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(channelDescription);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id is already registered updates it instead of adding a
            // duplicate, so repeating this on each service start does no harm.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The preference is read once, at creation; a change made later in settings takes effect
        // only when the service is created again.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.moyasar_ayah), Context.MODE_PRIVATE);
        boolean limitAudioOneReciter = preferences.getBoolean(getString(R.string.limit_audio_one_reciter), false);
        // Both branches build the same config. The only difference is that the cache is made
        // read-only when the one-reciter preference is on; otherwise playback also fills it.
        if(limitAudioOneReciter){
            cacheDataSourceFactory = new CacheDataSource.Factory();
            // FLAG_IGNORE_CACHE_ON_ERROR makes a failed cache read fall back to the upstream
            // source for the rest of that request instead of failing playback.
            cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            cacheDataSourceFactory.setCache(DownloadHelper.getCache(this));
            cacheDataSourceFactory.setUpstreamDataSourceFactory(DownloadHelper.getDataSourceFactory(this));
            cacheDataSourceFactory.setCacheWriteDataSinkFactory(null);
        }
        else{
            cacheDataSourceFactory = new CacheDataSource.Factory();
            cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            cacheDataSourceFactory.setCache(DownloadHelper.getCache(this));
            cacheDataSourceFactory.setUpstreamDataSourceFactory(DownloadHelper.getDataSourceFactory(this));
        }
        //Initialize the player
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Asynchronous MediaCodec queueing is forced on instead of being left to Media3's default
        // per-device choice.
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing();
        // With decoder fallback, if the preferred decoder fails to initialize, the renderer tries
        // the next decoder that supports the format.
        renderersFactory.setEnableDecoderFallback(true);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        // Set cache configuration
        mediaSourceFactory.setDataSourceFactory(this.cacheDataSourceFactory);
        // each builder setting is only allowed before the player is built
        builder.setMediaSourceFactory(mediaSourceFactory);
        // Set audio attributes
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        // Passing true lets the player manage audio focus itself, so it reacts when another app
        // takes focus instead of playing over it.
        builder.setAudioAttributes(audioAttributes, true);
        // Pauses playback when output leaves headphones (ACTION_AUDIO_BECOMING_NOISY), so audio
        // does not suddenly come out of the speaker.
        builder.setHandleAudioBecomingNoisy(true);
        // WAKE_MODE_LOCAL holds only a partial CPU wake lock while playing, which keeps playback
        // going with the screen off; no Wi-Fi lock is taken, unlike WAKE_MODE_NETWORK.
        builder.setWakeMode(C.WAKE_MODE_LOCAL);
        // After this, any further builder setting fails, so every setting has to come before this
        // line.
        player = builder.build();
        // Nothing starts by itself after build, so play must be requested explicitly; with repeat
        // off, a finished queue reaches STATE_ENDED, which onTaskRemoved checks.
        player.setPlayWhenReady(false);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Configure the media session
        Bundle sessionExtras = new Bundle();
        // These extras ask system media surfaces to keep the previous and next slots reserved even
        // when those commands are unavailable, so the other buttons do not shift position.
        sessionExtras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
        sessionExtras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);

        // The session advertises no custom buttons, only the standard player commands.
        ImmutableList<CommandButton> customLayout = ImmutableList.of();
        // Session ids must be unique within the app, and building a second session with this id
        // while this one is alive throws. CacheBitmapLoader wraps DataSourceBitmapLoader so that
        // repeated requests for the most recent artwork reuse the loaded bitmap instead of
        // decoding it again.
        mediaSession = new MediaSession.Builder(this, player).setId("AyaPlaybackService").setCustomLayout(customLayout)
                .setCallback(new StubMediaServices()).setExtras(new Bundle()).setSessionExtras(sessionExtras).setBitmapLoader(new CacheBitmapLoader(new DataSourceBitmapLoader(this))).build();

        VariantHolder notificationProvider = new VariantHolder(24, this);
        // The notification provider is set before any controller connects, as Media3 requires.
        setMediaNotificationProvider(notificationProvider);
    }

    @Override
    public final void onDestroy() {
        // The null check turns a repeated onDestroy, or one that follows an onCreate that never
        // reached the session, into a no-op.
        if (mediaSession != null) {
            // The player is released explicitly because releasing a MediaSession does not release
            // the player it wraps, and the player goes first while the session still references
            // it.
            Player player = mediaSession.getPlayer();
            player.release();
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Runs when the user swipes the app out of recents. For example, paused playback, an empty
        // playlist or a finished queue stops the service, while a playlist that is playing leaves
        // it running.
        Player player = mediaSession.getPlayer();
        if (!player.getPlayWhenReady()
                || player.getMediaItemCount() == 0
                || player.getPlaybackState() == Player.STATE_ENDED) {
            stopSelf();
        }
    }

}
