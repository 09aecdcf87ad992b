package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation frame of a suspend method (Kotlin's ContinuationImpl); a frame overrides
 * invokeSuspend or resumeWithResult.
 */
public abstract class SafeDisposable extends ContinuationImpl {
    public SafeDisposable(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return resumeWithResult(result);
    }

    public Object resumeWithResult(Object result) {
        throw new UnsupportedOperationException("resumeWithResult has not been overridden");
    }
}
