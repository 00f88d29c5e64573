// Stand-in for Crashlytics SessionSettings.
package E4;

public final class x_2 {
    public final int maxCustomExceptionEvents;

    public x_2(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
