package unnamed;

import android.util.LruCache;

/** Stand-in for AndroidX collection's LruCache of typefaces by key, as TypefaceLoader names it. */
public final class LruTypefaceCache extends LruCache {
    public LruTypefaceCache(int maxSize) {
        super(maxSize);
    }
}
