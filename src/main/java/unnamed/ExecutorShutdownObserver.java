/*
 * Forwards error and data-loaded callbacks to delegate and then shuts down executor. The finally
 * blocks shut it down even when the delegate throws. The executor is read first, so the one
 * present at call time is the one closed.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownObserver extends CommonUtils {
    public CommonUtils delegate;
    public ThreadPoolExecutor executor;

    @Override
    public final void onError(Throwable t) {
        ThreadPoolExecutor executor = this.executor;

        try {
            this.delegate.onError(t);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onDataLoaded(DiagnosticsStore store) {
        ThreadPoolExecutor executor = this.executor;

        try {
            this.delegate.onDataLoaded(store);
        } finally {
            executor.shutdown();
        }

    }
}
