/*
 * Hands out one lazily made shared instance that loads drawables through the context, and builds
 * PorterDuff colour filters from a colour and a blend mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Loads drawables for the tinting helpers; the platform's Context.getDrawable does the loading. */
public final class VectorTintCache {
    private static VectorTintCache instance;
    public TintResourceIds resourceIds;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized VectorTintCache getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public static VectorTintCache create() {
        return new VectorTintCache();
    }

    public static PorterDuffColorFilter createColorFilter(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }

    /**
     * Each call loads afresh from the context; nothing is kept between calls.
     */
    public synchronized Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
