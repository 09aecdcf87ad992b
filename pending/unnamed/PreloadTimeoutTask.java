package unnamed;

import android.util.Log;

public final class PreloadTimeoutTask implements Runnable {

    public int token;

    @Override
    public final void run() {
        int expected = this.token;
        if (EngineConnector.preloadToken == expected && EngineConnector.preloading) {
            Log.w("Diktant", "engine preload timeout");
            EngineConnector.preloading = false;
            EngineConnector.instance.scheduleIdleStop();
        }
    }
}
