package unnamed;

import java.util.WeakHashMap;

/** ViewCompat's static view map; callers read it to make sure the helper is set up before they use views. */
public final class ViewHelper {
    @SuppressWarnings("rawtypes")
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewHelper() {
    }
}
