package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Subclasses call prepareBuild to flush their own state into the shared platform builder before it
 * is built.
 */
public abstract class InsetsBuilderImpl extends InsetsImplBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        this.builder = new WindowInsets.Builder();
    }

    /**
     * Starts from a copy of the given insets when they hold a platform WindowInsets, otherwise
     * from an empty builder.
     */
    public InsetsBuilderImpl(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets windowInsets = insets.toWindowInsets();
        this.builder = windowInsets != null ? new WindowInsets.Builder(windowInsets) : new WindowInsets.Builder();
    }

    @Override
    public WindowInsetsCompat build() {
        // Runs first so any pending subclass values reach the builder before build is called.
        prepareBuild();
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.fromWindowInsets(this.builder.build(), null);
        windowInsetsCompat.impl.setOverriddenInsets(null);
        return windowInsetsCompat;
    }

    public void setStableInsets(Insets insets) {
        this.builder.setStableInsets(insets);
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        this.builder.setSystemWindowInsets(insets);
    }
}
