package app.quran.ui;

import android.net.Uri;
import android.os.Bundle;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one media item per URI, appends each to items, then posts ScrollToVerseTask to the UI
 * thread with the finished list.
 */
public final class PlaylistBuilderTask implements Runnable {
    public final SoraActivity activity;
    public final ArrayList uris;
    public final String title;
    public final Uri artwork;
    public final ArrayList items;
    public final int startIndex;
    public final boolean autoPlay;

    public PlaylistBuilderTask(SoraActivity activity, ArrayList uris, String title, Uri artwork, ArrayList items, int startIndex, boolean autoPlay) {
        this.activity = activity;
        this.uris = uris;
        this.title = title;
        this.artwork = artwork;
        this.items = items;
        this.startIndex = startIndex;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        int flag = SoraActivity.DEFAULT_INDEX;
        SoraActivity activity = this.activity;
        activity.getClass();
        // Items are appended in uris order, so startIndex lines up with uris only when items
        // starts out empty.
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = Uri.parse((String) uris.get(i));
            new Bundle().putLong("android.media.metadata.DURATION", -9223372036854775807L);
            l0.H_2 metadataBuilder = new l0.H_2();
            // Tracks are numbered from 1 in Arabic digits, so the third URI (i = 2) is titled with
            // the Arabic digit for 3.
            metadataBuilder.a = activity.getString(2131886500, activity.soraName, AppUtils.toArabicDigits(String.valueOf(i + 1)));
            metadataBuilder.g = title;
            metadataBuilder.b = title;
            metadataBuilder.d = title;
            metadataBuilder.c = activity.soraName;
            metadataBuilder.G = 15;
            // soraNumber must parse as an int. A non-numeric value throws NumberFormatException,
            // and then nothing is posted to the UI thread.
            metadataBuilder.n = Integer.parseInt(activity.soraNumber);
            metadataBuilder.B = Integer.parseInt(activity.soraNumber);
            metadataBuilder.o = activity.totalTracks;
            metadataBuilder.m = artwork;
            l0.I_2 metadata = new l0.I_2(metadataBuilder);
            l0.t_2 clippingBuilder = new l0.t_2();
            l0.w_2 drmBuilder = new l0.w_2();
            List emptyList = Collections.emptyList();
            l3.c0_2 subtitles = l3.c0_2.q;
            l0.y_2 liveBuilder = new l0.y_2();
            l0.B_2 requestMetadata = l0.B_2.d;
            // Every item gets the sura number as its media id, so all items built in one run share
            // the same id.
            String mediaId = activity.soraNumber;
            mediaId.getClass();
            o0.c_2.i(drmBuilder.b == null || drmBuilder.a != null);
            l0.A_2 localConfig = uri != null ? new l0.A_2(uri, null, drmBuilder.a != null ? new l0.x_2(drmBuilder) : null, null, emptyList, null, subtitles, -9223372036854775807L) : null;
            items.add(new l0.F_2(mediaId, new l0.v_2(clippingBuilder), localConfig, new l0.z_2(liveBuilder), metadata, requestMetadata));
        }
        // Posted once, after the loop, so the UI side receives the complete list in a single step.
        activity.runOnUiThread(new ScrollToVerseTask(activity, items, startIndex, autoPlay));
    }
}
