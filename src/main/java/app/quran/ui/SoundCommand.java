/*
 * An immutable pair of a command type and a volume, queued for SoundPlayer.
 */
package app.quran.ui;

public final class SoundCommand {

    public final float volume;

    public final int type;

    public SoundCommand(int type, float volume) {
        this.volume = volume;

        this.type = type;
    }
}
