// Stand-in for AndroidX emoji2 EmojiCompat.MetadataRepoLoaderCallback (the metadata load callback).
package emojiconfig;

import diagnostics.Diagnostics;

import java.util.concurrent.ThreadPoolExecutor;

public class MetadataRepoLoaderCallback {
    public final Diagnostics callback;
    public final ThreadPoolExecutor executor;

    public MetadataRepoLoaderCallback(Diagnostics callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
