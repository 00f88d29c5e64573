// Stand-in for Media3 DefaultExtractorInput over a byte array (h peekFully, f advancePeekPosition, r the peek position).
package L0;

public class k_2 {
    public final byte[] data;
    public int r;

    public k_2(byte[] data) {
        this.data = data;
    }

    public boolean h(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int count = Math.max(0, Math.min(length, data.length - r));
        System.arraycopy(data, r, target, offset, count);
        r += count;
        return count == length;
    }

    public boolean f(int length, boolean allowEndOfInput) {
        r = Math.min(data.length, r + length);
        return r < data.length;
    }
}
