package L0;

public final class y_2 implements B_2 {
    public final A0.G_2 a;
    public final A0.G_2 b;
    public long c;

    /**
     * positions and times must have equal length. An empty pair of arrays leaves the table empty.
     */
    public y_2(long duration, long[] positions, long[] times) {
        o0.c_2.c(positions.length == times.length);
        int length = times.length;
        if (length > 0 && times[0] > 0L) {
            // Prepend a start entry so lookups before the first time resolve to zero
            this.a = new A0.G_2(length + 1);
            this.b = new A0.G_2(length + 1);
            this.a.a(0L);
            this.b.a(0L);
        } else {
            this.a = new A0.G_2(length);
            this.b = new A0.G_2(length);
        }
        this.a.d(positions);
        this.b.d(times);
        this.c = duration;
    }

    @Override
    public final boolean b() {
        return this.b.n > 0;
    }

    /**
     * An empty table always answers with the start point. Otherwise the point comes from the index
     * chosen by o0.x_2.b.
     */
    @Override
    public final A_2 g(long l) {
        A0.G_2 times = this.b;
        if (times.n == 0) {
            C_2 start = C_2.c;
            return new A_2(start, start);
        }
        int index = o0.x_2.b(times, l);
        long time = times.f(index);
        C_2 point = new C_2(time, this.a.f(index));
        // Returns a pair with the following entry only when time is not an exact match and a later
        // entry exists. Otherwise both halves are the same point.
        if (time != l && index != times.n - 1) {
            C_2 next = new C_2(times.f(index + 1), this.a.f(index + 1));
            return new A_2(point, next);
        }
        return new A_2(point, point);
    }

    @Override
    public final long j() {
        return this.c;
    }
}
