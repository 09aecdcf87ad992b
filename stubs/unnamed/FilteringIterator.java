package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for the iterator of Kotlin's FilteringSequence: yields the source items whose predicate result equals sendWhenNull. */
public final class FilteringIterator implements Iterator {
    public FilteredSequence owner;
    public Iterator iterator;
    /** -1 not yet looked, 0 no more items, 1 nextItem holds the next match. */
    public int index;
    public Object nextItem;

    private void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Boolean) owner.predicate.invoke(item)) == owner.sendWhenNull) {
                nextItem = item;
                index = 1;
                return;
            }
        }
        index = 0;
    }

    @Override
    public boolean hasNext() {
        if (index == -1) {
            calcNext();
        }
        return index == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextItem = null;
        index = -1;
        return result;
    }
}
