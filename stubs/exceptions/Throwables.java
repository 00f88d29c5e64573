package exceptions;

/**
 * Stand-in for the Kotlin stdlib's addSuppressed extension and Guava's Preconditions.checkArgument,
 * merged under one invented name.
 */
public final class Throwables {
    private Throwables() {}

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }

    public static void checkArgument(boolean expression, String template, long value) {
        if (!expression) {
            throw new IllegalArgumentException(com.google.common.base.Strings.lenientFormat(template, value));
        }
    }
}
