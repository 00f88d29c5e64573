// Stand-in for Media3 WebvttCueParser.WebvttCueInfoBuilder (c text, a() toCueBuilder).
package q1;

import androidx.media3.common.text.Cue;

public final class g_2 {
    public CharSequence c;

    public Cue.Builder a() {
        return new Cue.Builder().setText(c);
    }
}
