/*
 * Maps playback times to byte positions for seeking, using two parallel lists that the constructor
 * fills once. getSeekPoints searches the times with mediautil.Util.binarySearchFloor and reads the
 * position at the same index. It returns that entry alone, or paired with the next entry when the
 * request falls between two entries. Only a table built from empty arrays is unseekable, and it
 * answers every lookup with the start point.
 */
package L0;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class IndexSeekMap implements SeekMap {
    /**
     * Parallel to timesUs: the entry at each index is the byte position for the time at that
     * index, so the two lists must always grow together.
     */
    public final mediautil.LongArray positions;
    public final mediautil.LongArray timesUs;
    public long durationUs;

    /**
     * positions and times must have equal length. An empty pair of arrays leaves the table empty.
     */
    public IndexSeekMap(long durationUs, long[] positions, long[] timesUs) {
        Assertions.checkArgument(positions.length == timesUs.length);
        int length = timesUs.length;
        // With times {2000, 5000} and positions {100, 400}, the lists become times {0, 2000, 5000}
        // and positions {0, 100, 400}. A first time of 0 or less adds no entry.
        if (length > 0 && timesUs[0] > 0L) {
            // Prepend a start entry so lookups before the first time resolve to zero
            this.positions = new mediautil.LongArray(length + 1);
            this.timesUs = new mediautil.LongArray(length + 1);
            this.positions.add(0L);
            this.timesUs.add(0L);
        } else {
            this.positions = new mediautil.LongArray(length);
            this.timesUs = new mediautil.LongArray(length);
        }
        this.positions.addAll(positions);
        this.timesUs.addAll(timesUs);
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        // Any non-empty input keeps at least its own entries, so only empty input arrays make this
        // false.
        return this.timesUs.size > 0;
    }

    /**
     * An empty table always answers with the start point. Otherwise the point comes from the index
     * chosen by mediautil.Util.binarySearchFloor.
     */
    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        mediautil.LongArray times = this.timesUs;
        if (times.size == 0) {
            SeekPoint start = SeekPoint.START;
            return new SeekPoints(start, start);
        }
        // For times {0, 2000, 5000}, index 1 with a request of 3000 yields the pair (2000, 5000).
        // Index 2 yields a single point, because no later entry exists.
        int index = mediautil.Util.binarySearchFloor(times, timeUs);
        long time = times.get(index);
        SeekPoint point = new SeekPoint(time, this.positions.get(index));
        // Returns a pair with the following entry only when time is not an exact match and a later
        // entry exists. Otherwise both halves are the same point.
        if (time != timeUs && index != times.size - 1) {
            SeekPoint next = new SeekPoint(times.get(index + 1), this.positions.get(index + 1));
            return new SeekPoints(point, next);
        }
        return new SeekPoints(point, point);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
