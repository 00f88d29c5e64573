// Stand-in for Media3 CacheBitmapLoader.
package bitmaps;

/**
 * Only keeps its two arguments; unlike Media3's CacheBitmapLoader, it loads and caches no bitmaps.
 */
public class CachedBitmapLoader {
    public final int size;
    public final DefaultBitmapLoader loader;

    public CachedBitmapLoader(int size, DefaultBitmapLoader loader) {
        this.size = size;
        this.loader = loader;
    }
}
