package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;

/** Iterator of a Progression (Kotlin's progression iterator), with "more values remain" in the field {@code d}. */
public final class ds extends IntIterator {
    private final IntProgressionIterator values;
    public boolean d;

    public ds(int first, int last, int step) {
        this.values = new IntProgressionIterator(first, last, step);
        this.d = values.hasNext();
    }

    @Override
    public boolean hasNext() {
        return d;
    }

    @Override
    public int nextInt() {
        int value = values.nextInt();
        d = values.hasNext();
        return value;
    }
}
