// Stand-in for Guava ImmutableList.Builder.
package collect;

import java.util.ArrayList;

public class FrozenListBuilder {
    public final ArrayList items = new ArrayList();

    public FrozenArrayList build() {
        return FrozenList.copyOf(items);
    }
}
