/*
 * Cancels BacklogRegistry's pending job on click when one is set; a null job makes the click a
 * no-op.
 */
package unnamed;

import android.view.View;

import kotlinx.coroutines.Job;

public final class ReloadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Job safeJob = BacklogRegistry.pendingJob;
        if (safeJob != null) {
            safeJob.cancel(null);
        }
    }
}
