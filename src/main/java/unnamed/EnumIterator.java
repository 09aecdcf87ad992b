package unnamed;

import java.util.Iterator;
import java.util.List;

/** Walks the iterator in {@code delegate}: the entries of an enum, or a sequence's iterator. */
@SuppressWarnings("rawtypes")
public final class EnumIterator implements Iterator {
    public Iterator delegate;

    public EnumIterator(byte kind) {
    }

    public EnumIterator(List entries) {
        this.delegate = entries.iterator();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
