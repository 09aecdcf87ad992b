/*
 * Shared singleton dispatcher that also acts as an Executor, with execute forwarding to dispatch
 * on an empty coroutine context. A view of UnlimitedDispatcher with limited parallelism is built
 * once at class load. withParallelism asks UnlimitedDispatcher for a new limited view instead of
 * limiting this instance. close always throws, so the shared instance cannot be shut down.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

public final class IoDispatcher extends CloseableBase implements Executor {
    public static final IoDispatcher instance = new IoDispatcher();
    public static final IoDispatcher2 parallelDispatcher;

    static {
        UnlimitedDispatcher unlimited = UnlimitedDispatcher.INSTANCE;
        int cpuCount = ProcessorInfo.cpuCount;
        // default parallelism is 64, or the processor count when that is larger
        parallelDispatcher = unlimited.withParallelism(CompatUtils.getSystemIntProperty("kotlinx.coroutines.io.parallelism", 64 >= cpuCount ? 64 : cpuCount, 12));
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void execute(Runnable runnable) {
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final IoDispatcher2 withParallelism(int parallelism) {
        return UnlimitedDispatcher.INSTANCE.withParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
