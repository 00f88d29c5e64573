/*
 * Builds one audio MediaItem per verse URI on whichever thread runs it and appends the items to a
 * list supplied by the caller. It then passes that list, the start index and the autoplay flag to
 * ScrollToVerseTask on the UI thread. The activity's soraName, soraId and ayaCount are read during
 * the loop, so they must be set before the task runs.
 */
package app.quran.ui;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;

public final class PlaylistBuilderTask implements Runnable {
    public final SoraActivity activity;
    public final ArrayList uris;
    public final String reciterName;
    public final Uri artwork;
    public final ArrayList items;
    public final int startIndex;
    public final boolean autoPlay;

    public PlaylistBuilderTask(SoraActivity activity, ArrayList uris, String reciterName, Uri artwork, ArrayList items, int startIndex, boolean autoPlay) {
        this.activity = activity;
        this.uris = uris;
        this.reciterName = reciterName;
        this.artwork = artwork;
        this.items = items;
        this.startIndex = startIndex;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        SoraActivity activity = this.activity;
        // uris must hold Strings in verse order, or the cast throws ClassCastException. New items
        // are appended, so any entries already in items stay ahead of them.
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = Uri.parse((String) uris.get(i));
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            // The verse number is i + 1 passed through AppUtils.toArabicDigits, so the first URI
            // is titled with "1" converted to those digits.
            metadataBuilder.setTitle(activity.getString(R.string.untitled_aya, activity.soraName, AppUtils.toArabicDigits(String.valueOf(i + 1))));
            metadataBuilder.setDescription(reciterName);
            metadataBuilder.setArtist(reciterName);
            metadataBuilder.setAlbumArtist(reciterName);
            metadataBuilder.setAlbumTitle(activity.soraName);
            metadataBuilder.setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK);
            // soraId must parse as an int. A non-numeric value throws NumberFormatException,
            // and then nothing is posted to the UI thread.
            metadataBuilder.setTrackNumber(Integer.parseInt(activity.soraId));
            metadataBuilder.setDiscNumber(Integer.parseInt(activity.soraId));
            metadataBuilder.setTotalTrackCount(activity.ayaCount);
            metadataBuilder.setArtworkUri(artwork);
            MediaMetadata metadata = metadataBuilder.build();
            // Every item built in one run gets the same media id, the sora id.
            String mediaId = activity.soraId;
            items.add(new MediaItem.Builder().setMediaId(mediaId).setUri(uri).setMediaMetadata(metadata).build());
        }
        // Posted once after the whole loop, so the UI task sees the complete list; an empty uris
        // list still posts it.
        activity.runOnUiThread(new ScrollToVerseTask(activity, items, startIndex, autoPlay));
    }
}
