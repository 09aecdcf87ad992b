package unnamed;

import kotlin.ranges.IntProgression;

/** Kotlin's IntProgression, as WordCorrectionAligner walks it; its iterator is an IndexRangeIterator. */
public class Progression extends IntProgression {
    public Progression(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public IndexRangeIterator iterator() {
        return new IndexRangeIterator(getFirst(), getLast(), getStep());
    }
}
