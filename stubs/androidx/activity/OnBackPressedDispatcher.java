package androidx.activity;

import kotlin.collections.ArrayDeque;
import unnamed.ListenerHolder;

/** Stand-in for AndroidX's OnBackPressedDispatcher: only the members the tree's copies call. */
public final class OnBackPressedDispatcher {
    /** The back callbacks, last added last. */
    public final ArrayDeque onBackPressedCallbacks = new ArrayDeque();
    /** The callback of the back gesture in progress, or null. */
    public Object inProgressCallback;

    /** A back press: the last enabled callback handles it. */
    public void onBackPressed() {
        inProgressCallback = null;
        for (int i = onBackPressedCallbacks.size() - 1; i >= 0; i--) {
            ListenerHolder callback = (ListenerHolder) onBackPressedCallbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
    }

    /** A callback's enabled flag changed (ActivityCallbackTask); onBackPressed() reads the flags when a press comes, so nothing is kept. */
    public void updateEnabledCallbacks() {
    }
}
