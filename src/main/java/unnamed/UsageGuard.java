package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Keeps a resource open while users hold it: a close requested while users > 0 is remembered
 * (closeRequested) and done by the last user to leave, by calling closer on the resource.
 */
public final class UsageGuard {
    public final Object lock = new Object();
    public int users;
    public boolean closeRequested;
    public Object resource;
    public final Function1 closer;

    public UsageGuard(Object resource, Function1 closer) {
        this.resource = resource;
        this.closer = closer;
    }

    /** Closes the resource now if nobody uses it, else when the last user leaves. */
    public void close() {
        Object toClose;
        synchronized (lock) {
            if (resource == null) return;
            if (users > 0) {
                closeRequested = true;
                return;
            }
            toClose = resource;
            resource = null;
        }
        closer.invoke(toClose);
    }
}
