package unnamed;

import kz.ralvanix.diktant.ui.MainActivity;

/** The main screen's launcher callback: on return from the system screen it started, the status rows are redrawn. */
public final class StatusResultCallback implements ResultCallback {
    public MainActivity activity;

    @Override
    public final void onResult(Object result) {
        activity.refreshStatus();
    }
}
