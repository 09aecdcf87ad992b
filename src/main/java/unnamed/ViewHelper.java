package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/** ViewCompat's static view map; callers read it to make sure the helper is set up before they use views. */
public final class ViewHelper {
    @SuppressWarnings("rawtypes")
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewHelper() {
    }

    /** The insets of the view's window root (ViewCompat.getRootWindowInsets), or null when it has none. */
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : WindowInsetsCompat.fromWindowInsets(insets, null);
    }
}
