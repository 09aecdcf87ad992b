/*
 * Propagates a job failure into its Waiter. The job's cause is wrapped, and when the waiter is
 * completing, its atomic cell is updated lock-free with Unsafe compare-and-swap before the
 * exception is recorded.
 */
package unnamed;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.Symbol;
import sun.misc.Unsafe;

public final class ExceptionCompleter extends JobSupport {
    public Waiter future;

    @Override
    public final void handleException(Throwable cause) {
        Waiter waiter = this.future;
        Throwable exception = waiter.wrapException(getJob());
        if (waiter.isCompleting()) {
            AtomicCell atomicCell = (AtomicCell) waiter.state;
            // Hand the exception to a waiting receiver, or clear the cell before failing the waiter
            while (true) {
                Unsafe unsafe = Unsafe2.unsafe;
                long offset = AtomicCell.valueOffset;
                // Volatile read, then compare-and-swap: a failed swap means another thread changed
                // the cell, so the loop reads it again.
                Object state = unsafe.getObjectVolatile(atomicCell, offset);
                Symbol marker = DispatchedContinuationKt.REUSABLE_CLAIMED;
                if (Checks.areEqual(state, marker)) {
                    if (unsafe.compareAndSwapObject(atomicCell, offset, marker, exception)) {
                        return;
                    }
                } else {
                    // A Throwable already in the cell means a failure was delivered earlier, so
                    // this one is dropped.
                    if (state instanceof Throwable) {
                        return;
                    }
                    if (unsafe.compareAndSwapObject(atomicCell, offset, state, null)) {
                        break;
                    }
                }
            }
        }
        waiter.setException(exception);
        // finish() is skipped for a completing waiter, whose cell was handled in the loop above.
        if (!waiter.isCompleting()) {
            waiter.finish();
        }
    }
}
