package unnamed;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SafeJob safeJob = BacklogRegistry.pendingJob;
        if (safeJob != null) {
            safeJob.cancel(null);
        }
    }
}
