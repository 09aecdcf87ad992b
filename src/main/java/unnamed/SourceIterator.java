package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;

/** Iterator of a ChainIterable of kind 1: the lines of its reader (Kotlin's lineSequence). */
@SuppressWarnings("rawtypes")
public final class SourceIterator implements Iterator {
    public ChainIterable owner;
    private Iterator lines;

    private Iterator lines() {
        if (lines == null) {
            lines = TextStreamsKt.lineSequence((BufferedReader) owner.source).iterator();
        }
        return lines;
    }

    @Override
    public boolean hasNext() {
        return lines().hasNext();
    }

    @Override
    public Object next() {
        return lines().next();
    }
}
