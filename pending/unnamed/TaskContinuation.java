package unnamed;

public final class TaskContinuation extends SafeDisposable {
    /**
     * Only forwards both arguments to the SafeDisposable constructor.
     */
    public TaskContinuation(ContinuationBase completion, Continuation3 context) {
        super(completion, context);
    }
}
