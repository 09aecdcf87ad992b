/*
 * Runs as a delayed timeout for one engine request. Only when DictationEngine's active request id
 * still equals the token and a stop is pending does it log a warning, clear the pending stop and
 * schedule an idle stop.
 */
package unnamed;

import android.util.Log;

public final class PreloadTimeoutTask implements Runnable {

    /**
     * Request id captured when the task is created; a newer request makes the check fail and the
     * task does nothing.
     */
    public int token;

    @Override
    public final void run() {
        int expected = this.token;
        if (DictationEngine.activeRequestId == expected && DictationEngine.pendingStop) {
            Log.w("Diktant", "engine preload timeout");
            DictationEngine.pendingStop = false;
            DictationEngine.scheduleIdleStop();
        }
    }
}
