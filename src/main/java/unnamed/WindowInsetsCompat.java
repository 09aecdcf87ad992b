/*
 * Wraps the platform WindowInsets in a holder whose behavior lives in an impl object.
 * fromWindowInsets builds the wrapper and impl together and, for a view attached to a window, also
 * passes the root view's insets and root view to the impl. toWindowInsets, equals and hashCode all
 * delegate to or read from that impl.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.lang.invoke.VarHandle;
import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * Shared default instance, taken as-is from WindowInsetsImpl.
     */
    public static final WindowInsetsCompat DEFAULT = WindowInsetsImpl.DEFAULT;

    /**
     * The impl gets a back-reference to the wrapper, and the fence publishes the impl field before
     * the wrapper is used.
     */
    public static WindowInsetsCompat fromWindowInsets(WindowInsets insets, View rootView) {
        WindowInsetsCompat result = new WindowInsetsCompat();
        BaseWindowInsetsImpl windowInsetsImpl = new WindowInsetsImpl(result, insets);
        result.impl = windowInsetsImpl;
        VarHandle.storeStoreFence();
        // Root insets and the root view are recorded only for a view attached to a window; a null
        // or detached view leaves them unset.
        if (rootView != null && rootView.isAttachedToWindow()) {
            // Reading the static field makes sure its class is initialized.
            WeakHashMap tags = ViewHelper.viewMap;
            windowInsetsImpl.setRootWindowInsets(ViewHelper.getRootWindowInsets(rootView));
            windowInsetsImpl.setRootView(rootView.getRootView());
        }
        return result;
    }

    public final WindowInsets toWindowInsets() {
        BaseWindowInsetsImpl windowInsetsImpl = this.impl;
        // Only a root-insets impl holds platform insets; any other impl gives null.
        if (windowInsetsImpl instanceof RootWindowInsetsImpl) {
            return ((RootWindowInsetsImpl) windowInsetsImpl).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WindowInsetsCompat) {
            // Two wrappers are equal when their impls are equal, including when both impls are
            // null.
            return Objects.equals(this.impl, ((WindowInsetsCompat) o).impl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        BaseWindowInsetsImpl windowInsetsImpl = this.impl;
        // A wrapper with no impl hashes to 0, which matches equals treating two null impls as
        // equal.
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }

    public WindowInsetsCompat() {
    }

    public BaseWindowInsetsImpl impl;
}
