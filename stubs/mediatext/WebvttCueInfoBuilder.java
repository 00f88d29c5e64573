// Stand-in for Media3 WebvttCueParser.WebvttCueInfoBuilder.
package mediatext;

import androidx.media3.common.text.Cue;

public final class WebvttCueInfoBuilder {
    public CharSequence text;

    public Cue.Builder toCueBuilder() {
        // Only the text is set, while Media3 also applies position and line.
        return new Cue.Builder().setText(text);
    }
}
