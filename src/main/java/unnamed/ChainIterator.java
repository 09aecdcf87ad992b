package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/**
 * Iterator of a ChainIterable of kind 0, the matches of a regex: the first match comes from the
 * sequence's source task, each further one from the one before (Kotlin's generateSequence).
 * {@code state} is -2 until the first value is asked for.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ChainIterator implements Iterator {
    public ChainIterable owner;
    public int state;
    private Iterator values;

    private Iterator values() {
        if (values == null) {
            Supplier seed = (Supplier) owner.source;
            Function0<MatcherHolder> first = () -> (MatcherHolder) seed.get();
            Function1<MatcherHolder, MatcherHolder> next = MatcherHolder::next;
            values = SequencesKt.generateSequence(first, next).iterator();
            state = 0;
        }
        return values;
    }

    @Override
    public boolean hasNext() {
        return values().hasNext();
    }

    @Override
    public Object next() {
        return values().next();
    }
}
