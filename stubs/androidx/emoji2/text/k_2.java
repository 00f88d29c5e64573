// Stand-in for AndroidX emoji2's metadata load callback.
package androidx.emoji2.text;

import diagnostics.Diagnostics;

import java.util.concurrent.ThreadPoolExecutor;

public class k_2 {
    public final Diagnostics callback;
    public final ThreadPoolExecutor executor;

    public k_2(Diagnostics callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
