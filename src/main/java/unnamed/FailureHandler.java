/*
 * On a reported exception, resumes the stored callback with Unit instead of passing the error on.
 */
package unnamed;

public final class FailureHandler extends JobSupport {
    public Waiter callback;

    @Override public final boolean shouldHandleException() { return false; }

    @Override public final void handleException(Throwable e) {
        callback.resume(kotlin.Unit.INSTANCE);
    }
}
