package textutil;

import java.util.Arrays;

/** Stand-in for Guava's internal ASCII digit table (Longs.AsciiDigits): digit value or -1. */
public final class AsciiDigitTable {
    private AsciiDigitTable() {}

    public static final byte[] digits = new byte[128];

    static {
        Arrays.fill(digits, (byte) -1);
        for (int i = 0; i < 10; i++) {
            digits['0' + i] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            digits['A' + i] = (byte) (10 + i);
            digits['a' + i] = (byte) (10 + i);
        }
    }
}
