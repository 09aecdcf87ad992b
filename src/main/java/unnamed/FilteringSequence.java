package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * The elements of sequence for which predicate gives sendWhen (kotlin's FilteringSequence: true is
 * filter, false is filterNot).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FilteringSequence implements Sequence {
    private final Sequence filtered;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.filtered = sendWhen ? SequencesKt.filter(sequence, predicate) : SequencesKt.filterNot(sequence, predicate);
    }

    @Override
    public Iterator iterator() {
        return filtered.iterator();
    }
}
