package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for AndroidX's LifecycleCoroutineScopeImpl: the coroutine scope of one lifecycle (see ComponentUtils.lifecycleScopeOf): b is the lifecycle,
 * c the scope's context (a SupervisorJob on the main dispatcher).
 */
public final class LifecycleCoroutineScopeImpl implements CoroutineScope {
    public LifecycleRegistry b;
    public CoroutineContext c;

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.c;
    }
}
