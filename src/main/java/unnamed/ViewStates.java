package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept aside for views (AndroidX ViewCompat's static maps), weakly keyed. */
public final class ViewStates {
    public static final WeakHashMap cache = new WeakHashMap();
    public static final WeakHashMap states = new WeakHashMap();

    private ViewStates() {
    }
}
