package unnamed;

/** Stand-in for kotlinx-coroutines' CancellableContinuationImpl: its state and the hooks the tree's job nodes call. */
public abstract class Waiter implements Resumable, SegmentWaiter {
    public Object state;
    public Object onCancellationHandler;

    public abstract Throwable wrapException(SafeJob job);

    public abstract boolean isCompleting();

    public abstract void setException(Throwable exception);

    public abstract void finish();

    public abstract void resumeImpl(Object value, Object onCancellationHandler, Object onCancellation);

    public abstract boolean cancel();

    public abstract Object getResult();
}
