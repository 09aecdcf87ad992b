package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starts a coroutine block in a scope (hands on to CompatUtils.launchCoroutine).
 */
public final class CoroutineBuilders {

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return CompatUtils.launchCoroutine(scope, context, start, block, flags);
    }
}
