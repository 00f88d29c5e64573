// Stand-in for Media3 SeekPoint (c is SeekPoint.START).
package L0;

public final class C_2 {
    public static final C_2 c = new C_2(0L, 0L);
    public final long a;
    public final long b;

    public C_2(long timeUs, long position) {
        this.a = timeUs;
        this.b = position;
    }
}
