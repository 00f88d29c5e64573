// Stand-in for AndroidX emoji2 EmojiCompat.MetadataRepoLoader.
package emojiconfig;

public interface MetadataRepoLoader {
    void load(MetadataRepoLoaderCallback callback);
}
