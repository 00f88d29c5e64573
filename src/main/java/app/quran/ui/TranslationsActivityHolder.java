package app.quran.ui;

import com.fennedex.quranmoyasar.TranslationsActivity;

/**
 * Keeps the TranslationsActivity reference for the translation rows and adds no behavior of its own.
 */
public final class TranslationsActivityHolder {

    public final TranslationsActivity activity;

    public TranslationsActivityHolder(
        TranslationsActivity activity
    ) {
        this.activity = activity;
    }
}
