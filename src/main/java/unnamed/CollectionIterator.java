/*
 * Iterates a MapBuilder's slots and returns, depending on kind, an entry view (0), the slot value
 * (1) or the slot key (any other kind). Each next first checks the table version and rejects an
 * index at or past size. It then advances cursor, records the returned slot in lastIndex and calls
 * prepareNext. The constructor also calls prepareNext once, before the first next.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator extends ByteBufferReader implements Iterator {

    /**
     * Fixed at construction; selects which of the three return forms next produces.
     */
    public final byte kind;

    public CollectionIterator(MapBuilder wordTable, byte kind) {
        super(0);
        this.kind = kind;
        this.source = wordTable;
        // -1 means no slot has been returned yet.
        this.lastIndex = -1;
        // Captured here so checkForModification can detect changes made to the table after this
        // iterator was created.
        this.expectedVersion = wordTable.version;
        this.prepareNext();
    }

    @Override
    public final Object next() {
        byte kind = this.kind;

        switch (kind) {
            case 0:
            {
                this.checkForModification();
                int index = this.cursor;
                MapBuilder wordTable = this.source;
                if (index >= wordTable.size) {
                    throw new NoSuchElementException();
                }
                this.cursor = index + 1;
                this.lastIndex = index;
                // The entry holds the table, the index and the version rather than a copy of the
                // key or value.
                WordsEntry entry = new WordsEntry();
                entry.table = wordTable;
                entry.index = index;
                entry.version = wordTable.version;
                // Orders the entry's field writes before the reference reaches the caller.
                VarHandle.storeStoreFence();
                this.prepareNext();
                return entry;
            }

            case 1:
            {
                this.checkForModification();
                int index = this.cursor;
                MapBuilder wordTable1 = this.source;
                if (index >= wordTable1.size) {
                    throw new NoSuchElementException();
                }
                this.cursor = index + 1;
                this.lastIndex = index;
                Object value = wordTable1.values[index];
                this.prepareNext();
                return value;
            }

            default:
            {
                this.checkForModification();
                int index2 = this.cursor;
                MapBuilder wordTable2 = this.source;
                if (index2 >= wordTable2.size) {
                    throw new NoSuchElementException();
                }
                this.cursor = index2 + 1;
                this.lastIndex = index2;
                Object[] keys = wordTable2.keys;
                // Fails with NullPointerException here if the table has no keys array.
                keys.getClass();

                Object value1 = keys[this.lastIndex];

                this.prepareNext();

                return value1;
            }
        }
    }
}
