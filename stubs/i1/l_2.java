// Stand-in for Media3 SubtitleParser (b reset, h getCueReplacementBehavior, i parse, l parseToLegacySubtitle).
package i1;

public interface l_2 {
    void b();

    int h();

    void i(byte[] data, int offset, int length, k_2 options, o0.f output);

    d_2 l(byte[] data, int offset, int length);
}
