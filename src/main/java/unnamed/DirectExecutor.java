package unnamed;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} which runs its tasks in the calling thread.
 */
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        // Runs synchronously on the caller's thread, so exceptions thrown by the task reach the
        // caller.
        command.run();
    }
}
