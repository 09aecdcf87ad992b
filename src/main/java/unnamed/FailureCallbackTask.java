/*
 * Forwards any exception that reaches handleException to the stored callback;
 * shouldHandleException returns false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FailureCallbackTask extends JobSupport {

    public final Function1 callback;

    public FailureCallbackTask(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean shouldHandleException() {
        return false;
    }

    @Override
    public final void handleException(Throwable cause) {
        this.callback.invoke(cause);
    }
}
