/*
 * Maps source's elements through transform lazily, as Kotlin's Sequence.map does. Source and
 * transform must be set before iteration.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** The sequence of source's elements mapped by transform (kotlin's Sequence.map). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ChainSource implements Sequence {
    public final byte kind;
    public Sequence source;
    public Function1 transform;

    public ChainSource(byte kind) {
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // Each call builds a fresh mapped sequence, so transform runs again on every new pass.
        return SequencesKt.map(source, transform).iterator();
    }
}
