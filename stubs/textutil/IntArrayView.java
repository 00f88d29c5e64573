package textutil;

import java.util.AbstractList;

/** Stand-in for Guava's private Ints.IntArrayAsList: a fixed-size list view of array[start, end). */
public final class IntArrayView extends AbstractList<Integer> {
    public final int start;
    public final int end;
    public final int[] array;

    public IntArrayView(int start, int end, int[] array) {
        this.start = start;
        this.end = end;
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        // Same bound check as Guava, but its exception message differs from Guava's.
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index);
        }
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer element) {
        Integer old = get(index);
        array[start + index] = element;
        return old;
    }

    @Override
    public int size() {
        return end - start;
    }
}
