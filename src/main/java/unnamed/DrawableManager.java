package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;

/**
 * Process-wide holder of the tint cache. Every static entry point locks on the class, so creation
 * happens at most once.
 */
public final class DrawableManager {
    public static DrawableManager INSTANCE;
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public VectorTintCache cache;

    public static synchronized DrawableManager getInstance() {
        if (INSTANCE == null) {
            initialize();
        }
        return INSTANCE;
    }

    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        return VectorTintCache.createColorFilter(color, mode);
    }

    /**
     * Builds the instance and fills the cache's resource-id groups on the first call only; later
     * calls change nothing.
     */
    public static synchronized void initialize() {
        if (INSTANCE == null) {
            DrawableManager manager = new DrawableManager();
            INSTANCE = manager;
            manager.cache = VectorTintCache.create();
            VectorTintCache cache = INSTANCE.cache;
            // Drawable resource ids grouped for the tint lookups
            TintResourceIds tintResourceIds = new TintResourceIds();
            tintResourceIds.group1 = new int[]{2131165300, 2131165298, 2131165224};
            tintResourceIds.group2 = new int[]{2131165248, 2131165283, 2131165255, 2131165250, 2131165251, 2131165254, 2131165253};
            tintResourceIds.group3 = new int[]{2131165297, 2131165299, 2131165241, 2131165293, 2131165294, 2131165295, 2131165296};
            tintResourceIds.group4 = new int[]{2131165273, 2131165239, 2131165272};
            tintResourceIds.group5 = new int[]{2131165291, 2131165301};
            tintResourceIds.group6 = new int[]{2131165227, 2131165233, 2131165228, 2131165234};
            // Fence orders the writes to the group arrays before the holder is published to the
            // cache.
            VarHandle.storeStoreFence();
            // The groups are published under the cache's own lock as well as the class lock.
            synchronized (cache) {
                cache.resourceIds = tintResourceIds;
            }
        }
    }

    public final synchronized Drawable getDrawable(Context context, int i) {
        return this.cache.getDrawable(context, i);
    }
}
