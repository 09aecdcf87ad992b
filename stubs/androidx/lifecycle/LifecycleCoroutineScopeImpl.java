package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for AndroidX's LifecycleCoroutineScopeImpl: the coroutine scope of one lifecycle (see ComponentUtils.lifecycleScopeOf): lifecycle is the lifecycle it belongs to,
 * coroutineContext the scope's context (a SupervisorJob on the main dispatcher).
 */
public final class LifecycleCoroutineScopeImpl implements CoroutineScope {
    public LifecycleRegistry lifecycle;
    public CoroutineContext coroutineContext;

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
