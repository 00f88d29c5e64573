// Stand-in for AndroidX emoji2 EmojiCompat.MetadataRepoLoader.
package androidx.emoji2.text;

public interface i {
    void a(k_2 callback);
}
