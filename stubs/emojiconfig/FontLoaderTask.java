// Stand-in for AndroidX emoji2 EmojiCompatInitializer's background loader.
package emojiconfig;

import android.content.Context;

public class FontLoaderTask {
    public Context context;
}
