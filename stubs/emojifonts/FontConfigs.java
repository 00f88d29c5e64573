// Stand-in for AndroidX emoji2 DefaultEmojiCompatConfig.create (no font provider is installed here, so null).
package emojifonts;

import android.content.Context;

public final class FontConfigs {
    public static emojiconfig.FontRequestEmojiCompatConfig create(Context context) {
        return null;
    }
}
