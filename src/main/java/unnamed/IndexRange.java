package unnamed;

import kotlin.ranges.IntProgression;

/**
 * The tree's own int range (Kotlin's {@code a until b} / {@code indices}): {@code first} up to
 * {@code last} inclusive, read as fields by the normalizers. It is a real IntProgression, so the
 * Kotlin range functions take it; its iterator shows whether more values remain in {@code hasMore}.
 */
public class IndexRange extends IntProgression {
    public final int first;
    public final int last;

    public IndexRange(int first, int last) {
        super(first, last, 1);
        this.first = first;
        this.last = last;
    }

    @Override
    public IndexRangeIterator iterator() {
        return new IndexRangeIterator(getFirst(), getLast(), getStep());
    }
}
