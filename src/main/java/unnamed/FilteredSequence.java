/*
 * Sequence over a source sequence with a predicate and a boolean flag. Every iterator() call makes
 * a fresh FilteringIterator bound to this owner and to a new source iterator, with its index
 * starting at -1.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteredSequence implements Sequence {
    public final Sequence source;
    public final boolean sendWhenNull;
    public final Function1 predicate;

    public FilteredSequence(Sequence sourceIterable, boolean z, Function1 function1) {
        this.source = sourceIterable;
        this.sendWhenNull = z;
        this.predicate = function1;
    }

    @Override
    public final Iterator iterator() {
        FilteringIterator filteringIterator = new FilteringIterator();
        filteringIterator.owner = this;
        filteringIterator.iterator = this.source.iterator();
        filteringIterator.index = -1;
        // Orders the field writes before the iterator is handed out.
        VarHandle.storeStoreFence();
        return filteringIterator;
    }
}
