// Stand-in for Media3 SubtitleParser's legacy-subtitle adapter (a parses the data, keeping the cue lists).
package C3;

import i1.d_2;
import i1.l_2;

import java.util.ArrayList;
import java.util.List;

public final class m_2 implements d_2 {
    public final List<Object> cues = new ArrayList<>();

    public static d_2 a(l_2 parser, byte[] data, int offset, int length) {
        m_2 subtitle = new m_2();
        parser.i(data, offset, length, null, subtitle.cues::add);
        return subtitle;
    }
}
