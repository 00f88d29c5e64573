// Stand-in for Media3 WebvttCueParser (e parses cue settings, f cue text: here the text as given).
package q1;

import java.util.List;

public final class h_2 {
    public static void e(String settings, g_2 builder) {
    }

    public static CharSequence f(String id, String markup, List styles) {
        return markup;
    }
}
