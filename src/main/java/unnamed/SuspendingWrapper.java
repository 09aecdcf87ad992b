/*
 * Wraps a continuation, forwards each completed result to it after ComponentUtils.unwrapValue, and
 * reports itself as always active. completeWith goes through Checks to require and resume the
 * caller.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class SuspendingWrapper extends BaseContinuation implements StackFrame {
    public final Resumable continuation;

    public SuspendingWrapper(Resumable continuation, CoroutineContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    public void onStart() {}

    @Override public void resumeWithValue(Object result) {
        this.continuation.resume(ComponentUtils.unwrapValue(result));
    }

    @Override public final StackFrame getCaller() {
        // Returns null when the wrapped continuation is not a StackFrame, which ends the caller
        // chain at this frame.
        return this.continuation instanceof StackFrame cont ? cont : null;
    }

    @Override public void completeWith(Object value) {
        Resumable caller = Checks.requireCaller(this.continuation);
        Checks.resumeCaller(caller, ComponentUtils.unwrapValue(value));
    }

    @Override public final boolean isActive() { return true; }
}
