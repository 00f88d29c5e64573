// Stand-in for Guava ImmutableList (as the cue list).
package l3;

import java.util.AbstractList;

public abstract class I_2 extends AbstractList {
}
