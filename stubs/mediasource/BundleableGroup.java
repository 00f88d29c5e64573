// Stand-in for a Media3 bundleable group (entries, FIELD_ENTRIES).
package mediasource;

import com.google.common.collect.ImmutableList;

public class BundleableGroup {
    public static final String FIELD_ENTRIES = "0";
    public ImmutableList entries = ImmutableList.of();
}
