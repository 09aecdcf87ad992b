/*
 * Iterates a ListSource by index and passes the reverse flag to every get. remove deletes through
 * the source and steps the index and the size back, so the next call returns the element that
 * followed the removed one.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final ListSource source;
    public final boolean reverse;
    public int index;
    public int size;
    public boolean lastReturned = false;

    public IndexedIterator(ListSource listSource, int reverseFlag) {
        this.source = listSource;
        this.reverse = reverseFlag != 0;
        // The size is read once; only removals made through this iterator keep it in step with the
        // source.
        this.size = listSource.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ListSource cowArray = this.source;
        int i = this.index;
        boolean z = this.reverse;
        Object obj = cowArray.get(i, z ? 1 : 0);
        this.index++;
        this.lastReturned = true;
        return obj;
    }

    @Override
    public final void remove() {
        // remove is allowed only once after each next.
        if (!this.lastReturned) {
            throw new IllegalStateException();
        } else {
            this.index--;
            this.size--;
            this.lastReturned = false;
            this.source.removeAt(this.index);
        }
    }
}
