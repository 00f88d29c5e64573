package com.fennedex.quranmoyasar;

import A0.b_2;
import A0.n_2;

import B4.e0_2;

import D.s_2;

import D0.a_2;

import E0.o_2;
import E0.q_2;

import ui.PlaybackUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import f4.f;

import java.util.HashMap;

import l3.c0_2;

import o0.c_2;

import r0.h_2;
import r0.j_2;
import r0.z_2;

import s0.e_2;

import u1.B0_2;
import u1.j0_2;
import u1.l1_2;

import v0.m_2;
import v0.u_2;

/**
 * Playback service. It builds the player and sessionManager in onCreate and returns sessionManager
 * from f().
 */
public class PlaybackService extends B0_2 {

    public static final l1_2 STOP_ACTION;
    public n_2 playerOptions;
    public e_2 playerConfig;
    public u_2 mediaSession;
    public j0_2 sessionManager;
    public s_2 notificationBuilder;

    static {
        // Built once with an empty bundle and shared by all instances.
        STOP_ACTION = new l1_2("ACTION_STOP", Bundle.EMPTY);
    }

    @Override
    public final j0_2 f() {
        return this.sessionManager;
    }

    public PlaybackService() {
        super();
        this.mediaSession = null;
        this.sessionManager = null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Setup a notification channel for Playback service and notifications
        String channelId = getString(R.string.playback_notification_channel_id);
        String channelName = getString(R.string.playback_notification_channel_name);
        String channelDescription = getString(R.string.playback_notification_channel_description);
        // Channels exist only from API 26, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = a_2.C(channelId, channelName);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = (NotificationManager) b_2.h(this);
            notificationManager.createNotificationChannel(channel);
        }

        // Playback Options
        SharedPreferences preferences = this.getSharedPreferences(this.getString(R.string.preferences_file_key), MODE_PRIVATE);
        // Both branches build the same config. The preference only decides whether n is also set
        // to true.
        if (preferences.getBoolean(this.getString(R.string.preferences_pause_on_focus_loss_alias), false)) {
	        // Configure the data source factory
	        e_2 playerConfig = new e_2();
	        playerConfig.o = PlaybackUtils.getCache(this);
	        playerConfig.q = PlaybackUtils.getDataSourceFactory(this);
	        playerConfig.m = 2;
	        playerConfig.n = true;
	        this.playerConfig = playerConfig;
        } else {
			// Configure the data source factory
			e_2 playerConfig = new e_2();
			playerConfig.o = PlaybackUtils.getCache(this);
			playerConfig.q = PlaybackUtils.getDataSourceFactory(this);
			playerConfig.m = 2;
	        this.playerConfig = playerConfig;
        }

		// Player
        A1.e_2 renderersFactory = new A1.e_2(this);
		((n_2) renderersFactory.p).n = 1;
		renderersFactory.n = true;
        m_2 playerBuilder = new m_2(this, renderersFactory);
		q_2 providerFactory = new q_2(this);
		e_2 config = this.playerConfig;
		providerFactory.b = config;
		// Invalidate cache if needed
		e0_2 provider = providerFactory.a;
		// The comparison is by reference, so only a different config object clears the two maps.
		if (config != (h_2) provider.f) {
			provider.f = config;
			((HashMap) provider.d).clear();
			((HashMap) provider.e).clear();
		}
		c_2.i(!playerBuilder.w);
		playerBuilder.d = new o_2(1, providerFactory);
		l0.c_2 audioAttributes = new l0.c_2(2, 0, 1, 1, 0);
		c_2.i(!playerBuilder.w);
		playerBuilder.i = audioAttributes;
		playerBuilder.j = true;
		c_2.i(!playerBuilder.w);
		playerBuilder.l = true;
		c_2.i(!playerBuilder.w);
		playerBuilder.k = 1;
		c_2.i(!playerBuilder.w);
		playerBuilder.w = true;
		u_2 mediaSession = new u_2(playerBuilder);
		this.mediaSession = mediaSession;
		mediaSession.p(false);
		this.mediaSession.c(0);

		Bundle extras = new Bundle();
		extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
		extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
		u_2 player = this.mediaSession;
		Bundle connectionHints = new Bundle();
		Bundle sessionExtras = new Bundle();
		c0_2 tokenExtras = c0_2.q;
		f notificationConfig = new f();
		z_2 notificationListener = new z_2(8, new j_2(this));
		this.sessionManager = new j0_2(this, "PlaybackService", player, tokenExtras, tokenExtras, tokenExtras, notificationConfig, connectionHints, sessionExtras, notificationListener);

		// Register the service listener
		q4.c_2 serviceListener = new q4.c_2(23, this);
		synchronized (m) {
			r = serviceListener;
		}
    }

    @Override
    public final void onDestroy() {
        // a() is read before b() is called on the manager. The field is then cleared, so f()
        // returns null and a second pass skips this block.
        if (this.sessionManager != null) {
            ((u_2) this.sessionManager.a()).t0();
            this.sessionManager.b();
            this.sessionManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
	    u_2 player = (u_2) this.sessionManager.a();
	    // The service stops after its task is removed only when one of these three player checks
	    // matches. Otherwise it is left running.
	    if (!player.o() || player.H() == 0 || player.g() == 4) {
            this.stopSelf();
        }

    }
}
