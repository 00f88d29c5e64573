package com.fennedex.quranmoyasar;

import C0.q_2;

public class PlaybackDownloadService extends q_2 {
    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        stopSelf();
    }
}
