package app.quran.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import z1.W_2;

/**
 * Holder for one ayah row. The constructor assigns no views, so every field stays null until set
 * from outside.
 */
public final class AyahViewHolder extends W_2 {

    public TextView verseView;

    public TextView tafsirView;

    public Button playbackButton;

    public TextView suraNameView;

    public TextView ayahNumberView;

    public TextView hezbView;

    public TextView jozaView;

    public AyahViewHolder(View itemView) {
        super(itemView);
    }
}
