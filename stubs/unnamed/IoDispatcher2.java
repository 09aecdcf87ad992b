package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stand-in for kotlinx-coroutines' CoroutineDispatcher: hands blocks to a real dispatcher (by default the IO one). */
public class IoDispatcher2 {
    public static final CoroutineDispatcher.Key companion = CoroutineDispatcher.Key;

    public final CoroutineDispatcher dispatcher;

    public IoDispatcher2() {
        this(Dispatchers.getIO());
    }

    public IoDispatcher2(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    /** A view that runs at most parallelism blocks at once. */
    public IoDispatcher2 withParallelism(int parallelism) {
        return new IoDispatcher2(dispatcher.limitedParallelism(parallelism, null));
    }
}
