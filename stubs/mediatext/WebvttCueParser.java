// Stand-in for Media3 WebvttCueParser (no cue settings are parsed; parseCueText gives the text as given).
package mediatext;

import java.util.List;

public final class WebvttCueParser {
    public static void parseCueSettingsList(String settings, WebvttCueInfoBuilder builder) {
    }

    public static CharSequence parseCueText(String id, String markup, List styles) {
        return markup;
    }
}
