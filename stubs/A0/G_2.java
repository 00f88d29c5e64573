// Stand-in for Media3 LongArray (a add, d addAll, f get, n size).
package A0;

import java.util.Arrays;

public final class G_2 {
    public long[] values;
    public int n;

    public G_2(int capacity) {
        values = new long[Math.max(capacity, 1)];
    }

    public void a(long value) {
        if (n == values.length) {
            values = Arrays.copyOf(values, n * 2);
        }
        values[n++] = value;
    }

    public void d(long[] all) {
        for (long value : all) {
            a(value);
        }
    }

    public long f(int index) {
        if (index < 0 || index >= n) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + n);
        }
        return values[index];
    }
}
