package unnamed;

import android.window.OnBackInvokedCallback;

/** Stand-in for AndroidX's minified back-callback class x3 (kind 2 runs an action on back): only the members the tree's copies call. */
public final class x3 implements OnBackInvokedCallback {
    public final byte kind;
    public Runnable b;

    public x3(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        b.run();
    }
}
