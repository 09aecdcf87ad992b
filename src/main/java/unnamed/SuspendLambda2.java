package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of the Java coroutine bodies (Kotlin's SuspendLambda). Real launch and withContext make a
 * fresh copy through create(value, completion), which hands on to the body's create(completion,
 * value), and run it; the bodies never suspend. A body overrides create and either invokeSuspend
 * or runSuspend.
 */
public abstract class SuspendLambda2 extends ContinuationImpl {
    public SuspendLambda2(int arity, Continuation completion) {
        super(completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public Object invokeSuspend(Object result) {
        return runSuspend(result);
    }

    public Object runSuspend(Object result) {
        throw new UnsupportedOperationException("runSuspend has not been overridden");
    }
}
