package app.quran.ui;

/**
 * Mutable entry describing a sora (chapter) in the index used by the go-to dialog.
 */
public final class SoraIndexEntry
{
    /** Sora number as a string (e.g. "1", "2", ...). */
    public String soraId;

    /** Sora name (without tashkeel). */
    public String soraName;

    /** Number of ayahs in this sora. */
    public String ayaCount;
}
