// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader.
package emojiconfig;

import java.util.concurrent.Executor;

public class FontRequestMetadataLoader implements MetadataRepoLoader {
    public final Object lock = new Object();
    public Executor executor;

    /**
     * Empty, so the callback is never called, unlike emoji2, whose loader fetches the font and
     * then reports onLoaded or onFailed.
     */
    @Override
    public void load(MetadataRepoLoaderCallback callback) {
    }
}
