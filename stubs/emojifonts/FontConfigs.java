// Stand-in for AndroidX emoji2 DefaultEmojiCompatConfig.create (no font provider is installed here, so null).
package emojifonts;

import android.content.Context;

public final class FontConfigs {
    public static androidx.emoji2.text.g_2 create(Context context) {
        return null;
    }
}
