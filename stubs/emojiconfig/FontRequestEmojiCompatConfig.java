// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.
package emojiconfig;

public class FontRequestEmojiCompatConfig {
    public Object metadataLoader;
}
