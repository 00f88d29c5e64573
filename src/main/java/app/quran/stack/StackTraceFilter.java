/*
 * Declares one operation that maps a stack trace array to another.
 */
package app.quran.stack;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] elements);
}
