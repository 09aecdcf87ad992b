/*
 * Records in flag whether bit 8 of the controllable insets mask is set, each time that mask
 * changes.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements android.view.WindowInsetsController.OnControllableInsetsChangedListener {
    public AtomicBoolean flag;

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController controller, int mask) {
        // Each callback overwrites the flag, so it reflects only the latest mask, e.g. a mask of 9
        // sets it to true and a mask of 1 sets it to false.
        this.flag.set((mask & 8) != 0);
    }
}
