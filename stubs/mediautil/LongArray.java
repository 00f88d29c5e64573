// Stand-in for Media3 LongArray (its size field is public here, and it has addAll).
package mediautil;

import java.util.Arrays;

public final class LongArray {
    public long[] values;
    public int size;

    public LongArray(int capacity) {
        // A capacity below 1 becomes 1 here, so the doubling in add can grow the array; Media3
        // takes the capacity as given.
        values = new long[Math.max(capacity, 1)];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public void addAll(long[] all) {
        for (long value : all) {
            add(value);
        }
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }
}
