package unnamed;

import java.util.ArrayList;

/**
 * The back-press callbacks of one activity (AndroidX OnBackPressedDispatcher): the last added
 * enabled callback handles a back press.
 */
public final class BackDispatcher {
    private final ArrayList<ListenerHolder> callbacks = new ArrayList<>();

    public final void addCallback(LifecycleSource owner, ListenerHolder callback) {
        callbacks.add(callback);
    }

    /** Returns false when no enabled callback took the press. */
    public final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            ListenerHolder callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
