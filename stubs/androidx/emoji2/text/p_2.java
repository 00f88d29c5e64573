// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader (d lock, f executor).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class p_2 implements i {
    public final Object d = new Object();
    public Executor f;

    @Override
    public void a(k_2 callback) {
    }
}
