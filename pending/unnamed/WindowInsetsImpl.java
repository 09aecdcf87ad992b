package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsImpl extends RootWindowInsetsImpl {
    public Insets2 cachedStableInsets;

    public WindowInsetsImpl(InsetsSnapshot insets, WindowInsets windowInsets) {
        super(insets, windowInsets);
        this.cachedStableInsets = null;
    }

    /**
     * Each consume call wraps a new platform WindowInsets and passes null as the second argument.
     * The receiver's cached values are left alone.
     */
    @Override
    public InsetsSnapshot consumeStableInsets() {
        return InsetsSnapshot.wrap(platformInsets.consumeStableInsets(), null);
    }

    @Override
    public InsetsSnapshot consumeSystemWindowInsets() {
        return InsetsSnapshot.wrap(platformInsets.consumeSystemWindowInsets(), null);
    }

    /**
     * Built lazily on the first call and then reused. The cache is never cleared here, so it
     * relies on platformInsets keeping the same values.
     */
    @Override
    public final Insets2 getStableInsets() {
        Insets2 stableInsets = this.cachedStableInsets;
        if (stableInsets == null) {
            WindowInsets insets = this.platformInsets;
            int left = insets.getStableInsetLeft();
            int top = insets.getStableInsetTop();
            int right = insets.getStableInsetRight();
            int bottom = insets.getStableInsetBottom();
            stableInsets = Insets2.of(left, top, right, bottom);
            this.cachedStableInsets = stableInsets;
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }
}
