package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for AppCompat's ThemeUtils.checkAppCompatTheme: the tree's widgets tint through the platform and need no AppCompat theme, so nothing is checked. */
public final class ViewContextBinder {
    private ViewContextBinder() {
    }

    public static void bind(View view, Context context) {
    }
}
