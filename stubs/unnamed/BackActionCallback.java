package unnamed;

import android.window.OnBackInvokedCallback;

/** Stand-in for AndroidX's back-callback class (kind 2 runs the action on back): only the members the tree's copies call. */
public final class BackActionCallback implements OnBackInvokedCallback {
    public final byte kind;
    public Runnable action;

    public BackActionCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        action.run();
    }
}
