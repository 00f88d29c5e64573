// Stand-in for Media3 MediaCodecUtil.MediaCodecListCompat (private there).
package mediautil;

import android.media.MediaCodecInfo;

public interface MediaCodecListCompat {
    boolean secureDecodersExplicit();

    boolean isFeatureRequired(String name, MediaCodecInfo.CodecCapabilities capabilities);

    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
