/*
 * Coroutine continuation state for the owner's throttle call: resuming stores the result, sets the
 * top bit of label and calls throttle again with this object as its continuation.
 */
package unnamed;

public final class SuspendContinuation extends SafeDisposable {
    public Object result;
    public ExecutionState pending;
    public int label;
    public final ThrottleOperator owner;

    public SuspendContinuation(ThrottleOperator throttleOperator, Continuation continuation) {
        super(continuation);
        this.owner = throttleOperator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.throttle(null, this);
    }
}
