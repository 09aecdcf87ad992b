package unnamed;

/** Stand-in for kotlinx-coroutines' CancellableContinuationImpl: its state and the hooks the tree's job nodes call. */
public abstract class Waiter implements Resumable {
    public Object state;

    public abstract Throwable wrapException(SafeJob job);

    public abstract boolean isCompleting();

    public abstract void setException(Throwable exception);

    public abstract void finish();
}
