// Stand-in for a Media3 bundleable group (entries, FIELD_ENTRIES).
package mediasource;

import collect.FrozenArrayList;

public class BundleableGroup {
    public static final String FIELD_ENTRIES = "0";
    public FrozenArrayList entries = new FrozenArrayList(new Object[0]);
}
