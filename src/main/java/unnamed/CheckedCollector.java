package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A collector that hands each value on to the collector it wraps, remembering the context it
 * collects in (kotlinx's SafeCollector).
 */
public final class CheckedCollector extends ContinuationImpl implements Request {
    public Request collector;
    public CoroutineContext collectContext;
    public int contextSize;

    public CheckedCollector(Continuation<Object> completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return result;
    }

    public void release() {
        releaseIntercepted();
    }
}
