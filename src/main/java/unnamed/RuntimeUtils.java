package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starts a coroutine block in a scope (hands on to CompatUtils.launchCoroutine).
 */
public final class RuntimeUtils {

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return CompatUtils.launchCoroutine(scope, context, start, block, flags);
    }

    /** Closes the resource; a close failure is added to the pending exception (Kotlin's closeFinally). */
    public static void closeFinally(java.io.Closeable closeable, Throwable exception) {
        kotlin.io.CloseableKt.closeFinally(closeable, exception);
    }

    /** The read-only view of a state flow (asStateFlow). */
    public static kotlinx.coroutines.flow.StateFlow readOnly(kotlinx.coroutines.flow.MutableStateFlow state) {
        return kotlinx.coroutines.flow.FlowKt.asStateFlow(state);
    }
}
