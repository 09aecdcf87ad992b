package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation frame of a suspend method (Kotlin's ContinuationImpl); a frame overrides
 * invokeSuspend or resumeWithResult.
 */
public abstract class SafeDisposable extends ContinuationImpl {
    public SafeDisposable(Continuation completion) {
        super(completion);
    }

    public SafeDisposable(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return resumeWithResult(result);
    }

    public Object resumeWithResult(Object result) {
        throw new UnsupportedOperationException("resumeWithResult has not been overridden");
    }
}
