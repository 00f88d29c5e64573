/*
 * Runs the app's audio playback as a media session service. onCreate creates the playback
 * notification channel, builds a cache-backed data source factory, builds an ExoPlayer that reads
 * its media through that factory, and wraps the player in a MediaSession. It then installs the
 * notification provider. Controllers get the session from onGetSession, which returns null before
 * onCreate and after onDestroy. onDestroy releases the player and then the session, and
 * onTaskRemoved stops the service when nothing is playing.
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

import app.quran.media.StubMediaServices;
import app.versions.VariantHolder;

import com.google.common.collect.ImmutableList;

import session.PlaybackServiceBase;

import ui.DownloadHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

/**
 * Playback service. It builds the player and mediaSession in onCreate and returns mediaSession
 * from onGetSession().
 */
public class PlaybackService extends PlaybackServiceBase {

    /**
     * Custom session command with the action "ACTION_STOP" and empty extras, built once in the
     * static initializer.
     */
    public static final SessionCommand STOP_ACTION;
    public DefaultMediaCodecAdapterFactory mediaCodecAdapterFactory;
    /**
     * Assigned in onCreate before the player is built, because the media source factory reads this
     * field.
     */
    public CacheDataSource.Factory cacheDataSourceFactory;
    /**
     * Null until onCreate. onDestroy releases the player through the session but leaves this field
     * set.
     */
    public ExoPlayer player;
    public MediaSession mediaSession;
    public NotificationCompat.Builder notificationBuilder;

    static {
        STOP_ACTION = new SessionCommand("ACTION_STOP", Bundle.EMPTY);
    }

    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return this.mediaSession;
    }

    public PlaybackService() {
        super();
        this.player = null;
        this.mediaSession = null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Setup a notification channel for Playback service and notifications
        String channelId = getString(R.string.playback_notification_channel_id);
        String channelName = getString(R.string.playback_notification_channel_name);
        String channelDescription = getString(R.string.playback_notification_channel_description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the ongoing playback notification silent.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // Playback Options
        SharedPreferences preferences = this.getSharedPreferences(this.getString(R.string.moyasar_ayah), MODE_PRIVATE);
        // Both branches build the same config. The preference only decides whether the cache is
        // also made read-only.
        if (preferences.getBoolean(this.getString(R.string.preferences_pause_on_focus_loss_alias), false)) {
	        // Configure the data source factory
	        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
	        cacheDataSourceFactory.setCache(DownloadHelper.getCache(this));
	        cacheDataSourceFactory.setUpstreamDataSourceFactory(DownloadHelper.getDataSourceFactory(this));
	        // If reading from the cache fails, the request falls back to the upstream source
	        // instead of failing.
	        cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
	        // A null write sink makes the cache read-only: bytes streamed from the network are
	        // played but not stored.
	        cacheDataSourceFactory.setCacheWriteDataSinkFactory(null);
	        this.cacheDataSourceFactory = cacheDataSourceFactory;
        } else {
			// Configure the data source factory
			CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
			cacheDataSourceFactory.setCache(DownloadHelper.getCache(this));
			cacheDataSourceFactory.setUpstreamDataSourceFactory(DownloadHelper.getDataSourceFactory(this));
			cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
	        // The write sink keeps its default here, so streamed bytes are also written into the
	        // shared cache.
	        this.cacheDataSourceFactory = cacheDataSourceFactory;
        }

		// Player
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
		// Forces asynchronous buffer queueing for the MediaCodec decoders.
		renderersFactory.forceEnableMediaCodecAsynchronousQueueing();
		// If the preferred decoder fails to initialise, the player tries other available decoders.
		renderersFactory.setEnableDecoderFallback(true);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
		DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
		mediaSourceFactory.setDataSourceFactory(this.cacheDataSourceFactory);
		playerBuilder.setMediaSourceFactory(mediaSourceFactory);
		AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
		// Passing true lets the player manage audio focus itself, pausing or ducking when another
		// app takes focus.
		playerBuilder.setAudioAttributes(audioAttributes, true);
		// Pauses playback when the audio output becomes noisy, for example when headphones are
		// unplugged.
		playerBuilder.setHandleAudioBecomingNoisy(true);
		// Holds a partial wake lock while playing, so playback continues with the screen off.
		playerBuilder.setWakeMode(C.WAKE_MODE_LOCAL);
		this.player = playerBuilder.build();
		// The player does not start on its own; playback waits for a controller's play command.
		this.player.setPlayWhenReady(false);
		this.player.setRepeatMode(Player.REPEAT_MODE_OFF);

		Bundle sessionExtras = new Bundle();
		// These extras keep the previous and next slots reserved in system media controls, even
		// while those commands are unavailable.
		sessionExtras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
		sessionExtras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
		Bundle extras = new Bundle();
		ImmutableList<CommandButton> customLayout = ImmutableList.of();
		StubMediaServices sessionCallback = new StubMediaServices();
		CacheBitmapLoader bitmapLoader = new CacheBitmapLoader(new DataSourceBitmapLoader(this));
		// The session wraps the same player built above, so controllers drive that player
		// directly.
		this.mediaSession = new MediaSession.Builder(this, player).setId("PlaybackService").setCustomLayout(customLayout)
				.setCallback(sessionCallback).setExtras(extras).setSessionExtras(sessionExtras).setBitmapLoader(bitmapLoader).build();

		// Register the notification provider
		VariantHolder notificationProvider = new VariantHolder(23, this);
		setMediaNotificationProvider(notificationProvider);
    }

    @Override
    public final void onDestroy() {
        // The player is released before the session. The field is then cleared, so onGetSession()
        // returns null and a second pass skips this block.
        if (this.mediaSession != null) {
            // The player is released through the session because the session still holds it;
            // releasing the session alone would not free the player.
            this.mediaSession.getPlayer().release();
            this.mediaSession.release();
            this.mediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
	    Player player = this.mediaSession.getPlayer();
	    // The service stops if playback is paused, the playlist is empty, or playback has ended.
	    // Otherwise it keeps running after the app's task is removed, so the audio continues.
	    if (!player.getPlayWhenReady() || player.getMediaItemCount() == 0 || player.getPlaybackState() == Player.STATE_ENDED) {
            this.stopSelf();
        }

    }
}
