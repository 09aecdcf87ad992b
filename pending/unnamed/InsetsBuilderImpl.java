package unnamed;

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
    public InsetsBuilderImpl(lj0 insets) {
        super(insets);
        WindowInsets windowInsets = insets.a();
        this.builder = windowInsets != null ? new WindowInsets.Builder(windowInsets) : new WindowInsets.Builder();
    }

    @Override
    public lj0 build() {
        // Runs first so any pending subclass values reach the builder before build is called.
        prepareBuild();
        lj0 windowInsetsCompat = lj0.b(this.builder.build(), null);
        windowInsetsCompat.a.l(null);
        return windowInsetsCompat;
    }

    public void setStableInsets(bs insets) {
        this.builder.setStableInsets(insets.b());
    }

    @Override
    public void setSystemWindowInsets(bs insets) {
        this.builder.setSystemWindowInsets(insets.b());
    }
}
