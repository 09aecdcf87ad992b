package unnamed;

import android.app.Activity;

/** Stand-in for the edge-to-edge helper ActivityInsetsCallbacks applies: the window is laid out behind the system bars. */
public final class WindowInsetsHelper2 {
    private WindowInsetsHelper2() {
    }

    public static void apply(Activity activity) {
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
