package unnamed;

import android.view.WindowInsets;

/** Stand-in for AndroidX's WindowInsetsCompat.Impl20 (holds the platform insets): only the members the tree's copies call. */
public class RootWindowInsetsImpl extends BaseWindowInsetsImpl {
    /** Insets with everything consumed. */
    public static final WindowInsetsCompat DEFAULT = WindowInsetsCompat.fromWindowInsets(WindowInsets.CONSUMED, null);

    public final WindowInsets platformInsets;

    public RootWindowInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }
}
