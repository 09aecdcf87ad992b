package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kotlin's SuspendLambda under its short name: j makes the fresh copy (create), l is the body
 * (invokeSuspend).
 */
public abstract class bc0 extends ContinuationImpl {
    public bc0(int arity, Continuation completion) {
        super(completion);
    }

    public abstract Continuation j(Continuation completion, Object value);

    public abstract Object l(Object result);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return j(completion, value);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return l(result);
    }
}
