// Stand-in for Guava Lists.transform (here an eager copy).
package collect;

import functions.Mapper;

import java.util.ArrayList;
import java.util.List;

public final class ListTransforms {
    public static List transform(List items, Mapper mapper) {
        List result = new ArrayList(items.size());
        for (Object item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }
}
