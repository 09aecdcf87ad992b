package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlinx-coroutines' AbstractCoroutine: its context and the hooks the tree's scope coroutine overrides. */
public abstract class BaseContinuation {
    public final CoroutineContext context;
    public final boolean initParentJob;

    public BaseContinuation(CoroutineContext context, boolean initParentJob) {
        this.context = context;
        this.initParentJob = initParentJob;
    }

    public abstract void resumeWithValue(Object result);

    public abstract void completeWith(Object value);

    public abstract boolean isActive();
}
