/*
 * Loads a list of media items into the activity's playback controller and seeks to a starting
 * item. When the list is empty it hides the progress indicator instead. An explicit position wins
 * when above zero; otherwise the activity's ayaId chooses the item. playWhenReady is applied last,
 * after prepare and the seek.
 */
package app.quran.ui;

import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;

public final class ScrollToVerseTask implements Runnable {
    public final SoraActivity activity;
    public final ArrayList list;
    public final int position;
    public final boolean playWhenReady;

    public ScrollToVerseTask(SoraActivity soraActivity, ArrayList arrayList, int position, boolean playWhenReady) {
        this.activity = soraActivity;
        this.list = arrayList;
        this.position = position;
        this.playWhenReady = playWhenReady;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SoraActivity soraActivity = this.activity;
        ArrayList arrayList = this.list;
        if (!arrayList.isEmpty()) {
            // The old playlist is cleared before the new items are set and prepared.
            soraActivity.playbackController.clearMediaItems();
            soraActivity.playbackController.setMediaItems(arrayList);
            soraActivity.playbackController.prepare();
            int targetPosition = this.position;
            // Position 0 counts as no position, so the start item then comes from ayaId.
            if (targetPosition > 0) {
                soraActivity.playbackController.seekTo(targetPosition, 0L);
            } else if (soraActivity.ayaId == null || soraActivity.ayaId.trim().isEmpty() || Integer.parseInt(soraActivity.ayaId) <= 0) {
                // A null, blank or non-positive ayaId starts at the first item.
                soraActivity.playbackController.seekTo(0, 0L);
            } else {
                // ayaId is 1-based, so "5" seeks to item 4. Non-numeric text makes parseInt throw.
                soraActivity.playbackController.seekTo(Integer.parseInt(soraActivity.ayaId) - 1, 0L);
            }
            soraActivity.playbackController.setPlayWhenReady(this.playWhenReady);
            return;
        }
        // An empty list starts no playback, so only the progress indicator is hidden.
        soraActivity.setProgressVisible(false);
    }
}
