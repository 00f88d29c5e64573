package com.fennedex.quranmoyasar;

import config.PlayerConfig;

import init.PlayerSetup;

import support.NotificationBuilder;

import source.CacheController;
import source.CacheListener;

import ui.MediaSources;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;

import audio.BufferConfig;

import collect.ItemCodec;
import collect.MediaSpec;
import collect.MediaSpecs;

import common.Checks;
import common.Constants;

import policy.ErrorPolicy;
import policy.ShareVerseListener;

import datasource.CacheConfig;

import session.PlaybackAction;
import session.MediaSessionConnector;
import session.PlaybackServiceBase;

import playback.PlayerBuilder;
import playback.PlayerCore;

import app.versions.VariantHolder;
import app.quran.media.StubMediaServices;

/**
 * Playback service that builds one PlayerCore and one MediaSessionConnector around it in onCreate,
 * and releases both in onDestroy.
 */
public class PlaybackServiceSingular extends PlaybackServiceBase {

    public static final PlaybackAction stopAction = new PlaybackAction("ACTION_STOP", Bundle.EMPTY);

    public MediaSessionConnector mediaSession = null;
    public PlayerCore player = null;
    public PlayerConfig playerConfig;
    public CacheConfig cacheConfig;
    public NotificationBuilder notificationBuilder;

    @Override
    public final MediaSessionConnector getSession() {
        return mediaSession;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        String channelId = getString(R.string.notification_channel);
        String channelName = getString(R.string.notification_channel_name);
        String channelDescription = getString(R.string.notification_channel_description);

        // NotificationChannel exists only from API 26, so older versions skip this. IMPORTANCE_LOW
        // shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(channelDescription);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        SharedPreferences sp = getSharedPreferences(getString(R.string.moyasar_ayah), Context.MODE_PRIVATE);
        boolean limitAudioOneReciter = sp.getBoolean(getString(R.string.limit_audio_one_reciter), false);
        // Both branches build the same config. The only difference is that restricted is set when
        // the one-reciter preference is on; otherwise it keeps CacheConfig's default.
        if(limitAudioOneReciter){
            cacheConfig = new CacheConfig();
            cacheConfig.flags=2;
            cacheConfig.cache=MediaSources.createCache(this);
            cacheConfig.upstream=MediaSources.createDataSource(this);
            cacheConfig.restricted=true;
        }
        else{
            cacheConfig = new CacheConfig();
            cacheConfig.flags=2;
            cacheConfig.cache=MediaSources.createCache(this);
            cacheConfig.upstream=MediaSources.createDataSource(this);
        }
        //Initialize the player
        PlayerSetup setup = new PlayerSetup(this);
        ((PlayerConfig) setup.config).mode = 1;
        setup.enabled=true;

        PlayerBuilder builder = new PlayerBuilder(this, setup);
        CacheController cachePlayback = new CacheController(this);
        // Set cache configuration
        CacheConfig cacheConfig = this.cacheConfig;
        cachePlayback.config = cacheConfig;
        // The store's maps are cleared only when a different config instance is installed, so
        // nothing built under the previous config remains. Installing the same instance keeps
        // them.
        if (cacheConfig != cachePlayback.store.factory) {
            cachePlayback.store.factory = cacheConfig;
            ((HashMap) cachePlayback.store.primary).clear();
            ((HashMap) cachePlayback.store.secondary).clear();
        }
        // each builder setting is only allowed before the player is built
        Checks.checkState(!builder.built);
        builder.cacheListener = new CacheListener(1, cachePlayback);
        // Set buffer configuration
        BufferConfig bufferConfig = new BufferConfig(2, 0, 1, 1, 0);
        Checks.checkState(!builder.built);
        builder.bufferConfig = bufferConfig;
        builder.manageFocus = true;
        Checks.checkState(!builder.built);
        builder.pauseWhenNoisy = true;
        Checks.checkState(!builder.built);
        builder.lockMode = 1;
        Checks.checkState(!builder.built);
        // After this, any further builder check fails, so every setting has to come before this
        // line.
        builder.built = true;
        int version = Constants.version;
        player = new PlayerCore(builder);
        // With auto-play off, onTaskRemoved stops the service as soon as the task is removed.
        player.setAutoPlay(false);
        player.setRepeatMode(0);
        // Configure the media session
        Bundle customBundle = new Bundle();
        // These extras ask media controllers to keep the previous and next button slots even when
        // those actions are unavailable.
        customBundle.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
        customBundle.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);

        ItemCodec defaultCodec = MediaSpec.DEFAULT_CODEC;
        MediaSpecs specs = MediaSpecs.DEFAULT;
        mediaSession = new MediaSessionConnector(this, "AyaPlaybackService", player, specs,
                specs, specs,
                new StubMediaServices(), new Bundle(), new Bundle(), new ErrorPolicy(8, new ShareVerseListener(this)));

        VariantHolder stateListener = new VariantHolder(24, this);
        // stateListener is a static shared by all instances, so it is assigned under lock.
        synchronized (lock) {
            PlaybackServiceBase.stateListener = stateListener;
        }
    }

    @Override
    public final void onDestroy() {
        // The null check and the reset below make a repeated onDestroy do nothing. The player is
        // released before its session.
        if (mediaSession != null) {
            PlayerCore player = (PlayerCore) mediaSession.getPlayer();
            player.release();
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // The service keeps running only when auto-play is on, items are queued and the state is
        // not 4.
        PlayerCore player = (PlayerCore) mediaSession.getPlayer();
        if (!player.getAutoPlay()
                || player.getItemCount() == 0
                || player.getState() == 4) {
            stopSelf();
        }
    }

}
