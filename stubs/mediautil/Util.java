// Stand-in for Media3 Util (binarySearchFloor over a LongArray).
package mediautil;

import mediautil.LongArray;

public final class Util {
    /** Index of the last entry at or below value (the first when all are above), entries ascending. */
    public static int binarySearchFloor(LongArray array, long value) {
        int low = 0;
        int high = array.size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            // Among equal entries the last one is found, while Media3's inclusive search finds the
            // first.
            if (array.get(mid) <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Math.max(high, 0);
    }
}
