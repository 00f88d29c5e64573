// Stand-in for Guava ImmutableList (copyOf).
package collect;

import java.util.AbstractList;
import java.util.Collection;

public abstract class FrozenList extends AbstractList {
    public static FrozenArrayList copyOf(Collection items) {
        return new FrozenArrayList(items.toArray());
    }
}
