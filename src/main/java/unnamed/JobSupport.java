/*
 * Base for a node attached to a SafeJob; it reports itself enabled with no controller and leaves
 * handleException to subclasses. dispose detaches the node without locks, using Unsafe
 * compare-and-swap. If the job's state is this node itself, the state is swapped for the shared
 * EMPTY_ACTIVE state. If the state has a controller, this node's next pointer is swapped for a
 * RemovedNode wrapping its successor, and the successor then fixes its back link.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlinx.coroutines.DisposableHandle;
import sun.misc.Unsafe;

public abstract class JobSupport extends LinkedNode implements DisposableHandle, Stateful {

    public SafeJob job; // Job to use

    public final SafeJob getJob() {
        if (job != null) {
            return job;
        }
        // job must be assigned before dispose or toString; otherwise this throws.
        Checks.throwUninitialized("job");
        throw null;
    }

    public abstract void handleException(Throwable exception);

    public boolean shouldHandleException() {
        return true;
    }

    @Override
    public final Session getController() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    // Detaches this node from the job: either swaps the job state to the empty
    // state or unlinks the node from the job's list.
    @Override
    public final void dispose() {
        SafeJob jm = getJob();

        Object state;
        EmptyState empty;
        do {
            state = jm.getState();
            if (!(state instanceof JobSupport)) {
                if (state instanceof Stateful && ((Stateful) state).getController() != null) {
                    Object next;
                    LinkedNode list;
                    Unsafe unsafe;
                    RemovedNode newNode;
                    do {
                        next = getNext();
                        // Already removed, or this node is its own successor, so there is nothing
                        // to unlink.
                        if (next instanceof RemovedNode) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        list = (LinkedNode) next;
                        unsafe = Unsafe2.UNSAFE;
                        // The successor's RemovedNode is cached on the successor and created the
                        // first time it is needed.
                        newNode = (RemovedNode) unsafe.getObjectVolatile(list, LinkedNode.REMOVED_REF_OFFSET);
                        if (newNode == null) {
                            // lazy init
                            newNode = new RemovedNode();
                            newNode.ref = list;
                            VarHandle.storeStoreFence();
                            unsafe.putObjectVolatile(list, LinkedNode.REMOVED_REF_OFFSET, newNode);
                        }
                    } while (!unsafe.compareAndSwapObject(this, LinkedNode.NEXT_OFFSET, next, newNode));
                    list.fixPrevious();
                    return;
                }
                return;
            }
            // The state is a different node, so this node does not own it and nothing is changed.
            if (state != this) {
                return;
            }
            empty = MathUtils.EMPTY_ACTIVE;
        } while (!Unsafe2.UNSAFE.compareAndSwapObject(jm, SafeJob.STATE_OFFSET, state, empty));
    }

    @Override
    public String toString() {
        return String.format("%s@%s[job@%s]",
                getClass().getSimpleName(),
                ComponentUtils.identityHex(this),
                ComponentUtils.identityHex(getJob())
        );
    }
}
