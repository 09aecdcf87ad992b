package unnamed;

import android.graphics.Insets;

/** Stand-in for AndroidX's WindowInsetsCompat.BuilderImpl: only the members the tree's copies call. */
public abstract class InsetsImplBase {
    public final WindowInsetsCompat insets;

    public InsetsImplBase() {
        this(new WindowInsetsCompat());
    }

    public InsetsImplBase(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** Hook run before build; subclasses with pending values flush them here. */
    public void prepareBuild() {
    }

    public abstract WindowInsetsCompat build();

    public abstract void setSystemWindowInsets(Insets insets);
}
