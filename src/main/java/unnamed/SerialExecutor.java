/*
 * Runs submitted commands one at a time on a delegate executor. Each command is wrapped in a
 * ScheduledAction and queued under the lock. The next action is polled and handed on only when
 * none is active. The tasks, delegate and lock fields must be set before the first call.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * An Executor that ensures tasks submitted are executed in FIFO order.
 */
public final class SerialExecutor implements Executor {
    public ArrayDeque tasks;
    public BackgroundExecutor delegate;
    public Object lock;
    public Runnable active;

    @Override
    public final void execute(Runnable command) {
        synchronized (lock) {
            ArrayDeque queue = this.tasks;
            ScheduledAction action = new ScheduledAction((byte) 0);
            action.owner = this;
            action.command = command;
            VarHandle.storeStoreFence();
            queue.add(action);
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (lock) {
            // When the queue is empty, the poll sets active to null, so the next execute starts a
            // new run.
            if ((active = (Runnable) tasks.poll()) != null) {
                delegate.execute(active);
            }
        }
    }
}
