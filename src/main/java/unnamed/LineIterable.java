package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/** A sequence that may be walked only once (Kotlin's constrainOnce), as readLines walks a reader's lines. */
@SuppressWarnings("rawtypes")
public final class LineIterable implements Iterable {
    public AtomicReference ref;

    @Override
    public Iterator iterator() {
        Object sequence = ref.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return ((kotlin.sequences.Sequence) sequence).iterator();
    }
}
