// Stand-in for AndroidX WindowInsetsCompat (getInsetHeight: the top inset; spec).
package viewcompat;

public class WindowInsetsCompat {
    public int top;
    public WindowInsetsSpec spec = new WindowInsetsSpec();

    public int getInsetHeight() {
        return top;
    }
}
