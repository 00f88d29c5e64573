// Stand-in for a Crashlytics continuation's captured value (target).
package compat;

public class ValueHolder {
    public Object target;
}
