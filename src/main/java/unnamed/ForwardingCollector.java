package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes each value on to another collector, counting the values in count and keeping the last one
 * in last.
 */
public final class ForwardingCollector implements FlowCollector<Object> {
    public final Ref.IntRef count;
    public final Ref.ObjectRef<Object> last;
    public final FlowCollector<Object> downstream;

    public ForwardingCollector(Ref.IntRef count, Ref.ObjectRef<Object> last, FlowCollector<Object> downstream) {
        this.count = count;
        this.last = last;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        count.element++;
        last.element = value;
        return downstream.emit(value, continuation);
    }
}
