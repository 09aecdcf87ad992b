package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/** Compatibility stubs that delegate to the framework back-dispatcher APIs. */
public abstract class BackDispatcherCompat {

    /** Returns the view's back dispatcher. */
    public static OnBackInvokedDispatcher getDispatcher(View attachedView) {
        // The result may be null when the view is not attached to a window.
        return attachedView.findOnBackInvokedDispatcher();
    }

    /** Creates an {@code OnBackInvokedCallback} that runs the given action. */
    public static OnBackInvokedCallback createCallback(Runnable onBackInvoked) {
        // A null action fails here with NullPointerException.
        Objects.requireNonNull(onBackInvoked);
        BackActionCallback result =
                new BackActionCallback((byte) 2);
        result.action = onBackInvoked;
        // The fence orders the write of action before the callback is returned, so a thread that
        // receives it sees the action set.
        VarHandle.storeStoreFence();
        return result;
    }

    /** Registers the callback with the dispatcher at overlay priority. */
    public static void register(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher)
                .registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                        (OnBackInvokedCallback) callback);
    }

    /** Unregisters the callback from the dispatcher. */
    public static void unregister(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher)
                .unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
