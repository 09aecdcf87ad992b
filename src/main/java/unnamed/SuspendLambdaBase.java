package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of SuspendTask (Kotlin's SuspendLambda): real launch and withContext make a fresh copy
 * through newInstance and run its invokeSuspend; the bodies never suspend.
 */
public abstract class SuspendLambdaBase extends ContinuationImpl {
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(completion);
    }

    public abstract Continuation newInstance(Continuation completion, Object value);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return newInstance(completion, value);
    }
}
