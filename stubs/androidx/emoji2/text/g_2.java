// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig (b its metadata loader).
package androidx.emoji2.text;

public class g_2 {
    public Object b;
}
