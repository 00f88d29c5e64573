// Stand-in for Media3 ParsableByteArray (a data, b position, F reset, H setPosition, I skipBytes, h readInt, u readSynchSafeInt, y readUnsignedInt24, a() bytesLeft).
package o0;

public final class q_2 {
    public byte[] a;
    public int b;
    public int limit;

    public q_2() {
        this(0);
    }

    public q_2(int size) {
        a = new byte[size];
        limit = size;
    }

    public int a() {
        return limit - b;
    }

    public void F(int newLimit, byte[] data) {
        a = data;
        limit = newLimit;
        b = 0;
    }

    public void H(int position) {
        b = position;
    }

    public void I(int count) {
        b += count;
    }

    public int h() {
        return (a[b++] & 0xFF) << 24 | (a[b++] & 0xFF) << 16 | (a[b++] & 0xFF) << 8 | (a[b++] & 0xFF);
    }

    public int u() {
        return (a[b++] & 0x7F) << 21 | (a[b++] & 0x7F) << 14 | (a[b++] & 0x7F) << 7 | (a[b++] & 0x7F);
    }

    public int y() {
        return (a[b++] & 0xFF) << 16 | (a[b++] & 0xFF) << 8 | (a[b++] & 0xFF);
    }
}
