package androidx.activity;

import kotlin.collections.ArrayDeque;
import unnamed.ListenerHolder;

/** Stand-in for AndroidX's OnBackPressedDispatcher (minified b): only the members the tree's copies call. */
public final class b {
    /** The back callbacks, last added last. */
    public final ArrayDeque b = new ArrayDeque();
    /** The callback of the back gesture in progress, or null. */
    public Object c;

    /** A back press: the last enabled callback handles it. */
    public void b() {
        c = null;
        for (int i = b.size() - 1; i >= 0; i--) {
            ListenerHolder callback = (ListenerHolder) b.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
    }

    /** A callback's enabled flag changed (ActivityCallbackTask); b() reads the flags when a press comes, so nothing is kept. */
    public void d() {
    }
}
