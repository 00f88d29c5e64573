// Stand-in for AndroidX WindowInsetsCompat.Impl (isConsumed).
package viewcompat;

public class WindowInsetsSpec {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
