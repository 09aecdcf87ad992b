package unnamed;

import android.os.Handler;

/** The host a FragmentManager (library copy) is attached to: its main-thread handler. */
public final class HostHandler {
    public final Handler handler;

    public HostHandler(Handler handler) {
        this.handler = handler;
    }
}
