/*
 * Transition listener that toggles layout suppression on root: exiting turns it off, cancelling
 * turns it on, and ending turns it off and sets suppressed. A later transition event turns
 * suppression off only if no end has been seen, then unregisters this listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutTransition extends NoOpCallback {
    public boolean suppressed;
    public ViewGroup root;

    @Override
    public final void onExit() {
        LayoutSuppression.suppress(root, false);
    }

    @Override
    public final void onCancel() {
        LayoutSuppression.suppress(root, true);
    }

    @Override
    public final void onTransition(StateMachineEvent event) {
        if (!this.suppressed) {
            LayoutSuppression.suppress(root, false);
        }
        event.removeListener(this);
    }

    @Override
    public final void onEnd(StateMachineEvent object) {
        LayoutSuppression.suppress(root, false);
        this.suppressed = true;
    }
}
