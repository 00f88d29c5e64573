package app.quran.ui;

import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;

public final class ScrollToVerseTask implements Runnable {
    public final SoraActivity activity;
    public final ArrayList list;
    public final int position;
    public final boolean smoothScroll;

    public ScrollToVerseTask(SoraActivity soraActivity, ArrayList arrayList, int position, boolean smoothScroll) {
        this.activity = soraActivity;
        this.list = arrayList;
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SoraActivity soraActivity = this.activity;
        ArrayList arrayList = this.list;
        if (!arrayList.isEmpty()) {
            soraActivity.scroller.beginUpdate();
            soraActivity.scroller.setItems(arrayList);
            soraActivity.scroller.endUpdate();
            int targetPosition = this.position;
            // An explicit position above 0 takes priority over the saved position.
            if (targetPosition > 0) {
                soraActivity.scroller.scrollToPosition(targetPosition, 0L);
            } else if (soraActivity.lastPosition == null || soraActivity.lastPosition.trim().isEmpty() || Integer.parseInt(soraActivity.lastPosition) <= 0) {
                soraActivity.scroller.scrollToPosition(0, 0L);
            } else {
                // lastPosition is 1-based, so saved "5" scrolls to index 4. Non-numeric text makes
                // parseInt throw.
                soraActivity.scroller.scrollToPosition(Integer.parseInt(soraActivity.lastPosition) - 1, 0L);
            }
            soraActivity.scroller.setSmoothScroll(this.smoothScroll);
            return;
        }
        soraActivity.setContentVisible(false);
    }
}
