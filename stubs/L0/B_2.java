// Stand-in for Media3 SeekMap (b isSeekable, g getSeekPoints, j getDurationUs).
package L0;

public interface B_2 {
    boolean b();

    A_2 g(long timeUs);

    long j();
}
