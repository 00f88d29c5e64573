// Stand-in for Guava RegularImmutableList (size, listIterator).
package collect;

public class FrozenArrayList extends FrozenList {
    public final Object[] items;
    public final int size;

    public FrozenArrayList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public FrozenListIterator listIterator(int index) {
        return new FrozenListIterator(super.listIterator(index));
    }
}
