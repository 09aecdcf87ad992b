/*
 * Backs WindowInsetsCompat with a platform WindowInsets held as platformInsets. The consume
 * methods wrap the platform's consumed result in a new WindowInsetsCompat with a null view.
 * isConsumed asks the platform object directly. Stable insets are built from the four platform
 * values on first request and cached.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsImpl extends RootWindowInsetsImpl {
    public Insets cachedStableInsets;

    public WindowInsetsImpl(WindowInsetsCompat insets, WindowInsets windowInsets) {
        super(insets, windowInsets);
        this.cachedStableInsets = null;
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        return WindowInsetsCompat.fromWindowInsets(platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.fromWindowInsets(platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets getStableInsets() {
        // The cache starts null from the constructor; once filled, it is returned as is on later
        // calls.
        Insets stableInsets = this.cachedStableInsets;
        if (stableInsets == null) {
            WindowInsets insets = this.platformInsets;
            int left = insets.getStableInsetLeft();
            int top = insets.getStableInsetTop();
            int right = insets.getStableInsetRight();
            int bottom = insets.getStableInsetBottom();
            stableInsets = Insets.of(left, top, right, bottom);
            this.cachedStableInsets = stableInsets;
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }
}
