package unnamed;

import android.graphics.Insets;
import android.view.View;

/** Stand-in for AndroidX's WindowInsetsCompat.Impl: only the members the tree's copies call. */
public class BaseWindowInsetsImpl {
    public final WindowInsetsCompat host;
    public WindowInsetsCompat rootWindowInsets;
    public View rootView;
    public Insets[] overriddenInsets;

    public BaseWindowInsetsImpl(WindowInsetsCompat host) {
        this.host = host;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return host;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return host;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * Unlike AndroidX's base Impl, whose setter does nothing, this stub keeps the root insets it
     * is given.
     */
    public void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
        this.rootWindowInsets = rootWindowInsets;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setOverriddenInsets(Insets[] overriddenInsets) {
        this.overriddenInsets = overriddenInsets;
    }
}
