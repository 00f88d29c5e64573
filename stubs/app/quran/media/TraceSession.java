// Stand-in for PerfMark (begin, tracer).
package app.quran.media;

public final class TraceSession {
    public static final Object tracer = new Object();

    public static void begin() {
    }
}
