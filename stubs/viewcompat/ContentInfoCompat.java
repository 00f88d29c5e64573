// Stand-in for AndroidX ContentInfoCompat.
package viewcompat;

public final class ContentInfoCompat {
    public final ContentInfoDelegate compat;

    public ContentInfoCompat(ContentInfoDelegate compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
