/*
 * Disposing removes the pending hide runnable from the owner's view message queue.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public final class CallbackCanceller implements DisposableHandle {
    public ScreenState owner;
    public Runnable hideRunnable;

    @Override
    public final void dispose() {
        this.owner.view.removeCallbacks(this.hideRunnable);
    }
}
