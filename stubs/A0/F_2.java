// Stand-in for Media3 MediaCodecUtil.MediaCodecListCompat.
package A0;

import android.media.MediaCodecInfo;

public interface F_2 {
    boolean C();

    boolean b(String name, MediaCodecInfo.CodecCapabilities capabilities);

    int c();

    MediaCodecInfo m(int index);

    boolean v(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
