package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;

/**
 * Iterator of an IndexRange: Kotlin's progression iterator, with its "more values remain" state in
 * the field {@code hasMore} that the normalizers read.
 */
public class IndexRangeIterator extends IntIterator {
    private final IntProgressionIterator values;
    public boolean hasMore;

    public IndexRangeIterator(int first, int last, int step) {
        this.values = new IntProgressionIterator(first, last, step);
        this.hasMore = values.hasNext();
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = values.nextInt();
        hasMore = values.hasNext();
        return value;
    }
}
