/*
 * Holds the suspended state of Checks.awaitTimed. Resuming stores the result, sets the sign bit of
 * label and calls awaitTimed again with this frame.
 */
package unnamed;

public final class AwaitTimedFrame extends SafeDisposable {
    public ValueCollector flow;
    public Object result2;
    public int label;

    public AwaitTimedFrame(kotlin.coroutines.Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result2 = $result;
        this.label |= Integer.MIN_VALUE;
        return Checks.awaitTimed(0L, null, this);
    }
}
