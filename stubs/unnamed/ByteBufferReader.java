package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/** Stand-in for Kotlin's MapBuilder.Itr: the cursor over a MapBuilder and the checks the tree's map iterators call. */
public abstract class ByteBufferReader implements Iterator {
    public MapBuilder source;
    public int cursor;
    public int lastIndex;
    public int expectedVersion;

    public ByteBufferReader(int cursor) {
        this.cursor = cursor;
    }

    /** MapBuilder's arrays hold no removed slots, so there is nothing to skip. */
    public void prepareNext() {
    }

    public void checkForModification() {
        if (source.version != expectedVersion) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        return cursor < source.size;
    }

    /** Removes the entry last returned; the next entry has moved into its place. */
    @Override
    public void remove() {
        checkForModification();
        if (lastIndex == -1) {
            throw new IllegalStateException();
        }
        source.removeAt(lastIndex);
        cursor = lastIndex;
        lastIndex = -1;
        expectedVersion = source.version;
    }
}
