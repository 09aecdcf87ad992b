/*
 * A kotlin Sequence whose iterator depends on the kind byte. Kind 0 makes a ChainIterator that
 * starts in state -2, kind 1 a SourceIterator bound to this object, and kind 2 returns the
 * Iterator stored in source. Any other kind wraps source, as a CharSequence, in a LineIterator.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class ChainIterable implements kotlin.sequences.Sequence {
    public final byte kind;
    public Object source;

    public ChainIterable(byte b) {
        this.kind = b;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                ChainIterator chainIterator = new ChainIterator();
                chainIterator.owner = this;
                chainIterator.state = -2;
                VarHandle.storeStoreFence();
                return chainIterator;
            case 1:
                SourceIterator sourceIterator = new SourceIterator();
                sourceIterator.owner = this;
                VarHandle.storeStoreFence();
                return sourceIterator;
            case 2:
                // Kind 2 hands back the same stored iterator on every call, so all callers share
                // its position.
                return (Iterator) this.source;
            default:
                CharSequence charSequence = (CharSequence) this.source;
                LineIterator lineIterator = new LineIterator();
                lineIterator.input = charSequence;
                VarHandle.storeStoreFence();
                return lineIterator;
        }
    }
}
