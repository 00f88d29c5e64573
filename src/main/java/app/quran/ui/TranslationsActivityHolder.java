package app.quran.ui;

import com.fennedex.quranmoyasar.TranslationsActivity;

/**
 * Keeps the TranslationsActivity reference for ActivityListener and adds no behavior of its own.
 */
public final class TranslationsActivityHolder implements listener.ActivityListener {

    public final TranslationsActivity activity;

    public TranslationsActivityHolder(
        TranslationsActivity activity
    ) {
        this.activity = activity;
    }
}
