/*
 * Reads one entry of a binary metadata table held in a ByteBuffer. obtainReader points a
 * per-thread MetadataItem at entry number index of the owner's list, which is field slot 6 of the
 * MetadataList in owner.clock. readValue and toString then read from that entry: slot 4 holds one
 * int, printed in hex, and slot 16 holds an int vector whose leading int is its length. Every read
 * calls obtainReader again, so a reader it returns is only valid until the next call on the same
 * thread.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Data class for a single table element
 */
public final class CodepointEntry {
    /**
     * Element number in the owner's list vector; obtainReader steps index << 2 bytes into that
     * vector to find this entry.
     */
    public int index;
    /**
     * owner.clock must hold a MetadataList, as the Typeface constructor sets it; otherwise
     * obtainReader fails with ClassCastException.
     */
    public DiagnosticsStore owner;
    public volatile int hint;

    /**
     * Slot 16 stores a relative offset to an int vector; adding 4 skips its length prefix and
     * index << 2 steps whole ints, so index 2 reads the int 8 bytes past the first element.
     * Nothing here checks index against the length. An absent slot returns 0.
     */
    public final int readValue(int index) {
        MetadataItem metaTable = obtainReader();
        int offset = metaTable.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer buffer = (ByteBuffer) metaTable.buffer;
            int pos = offset + metaTable.position;
            return buffer.getInt(buffer.getInt(pos) + pos + 4 + (index << 2));
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString()).append("");
        MetadataItem codepointItem = obtainReader();
        int codepointOffset = codepointItem.fieldOffset(4);
        builder.append(Integer.toHexString(codepointOffset != 0
                ? ((ByteBuffer) codepointItem.buffer).getInt(codepointOffset + codepointItem.position) : 0));
        builder.append(", codepoints:");
        MetadataItem countItem = obtainReader();
        int countOffset = countItem.fieldOffset(16);
        // The vector's length prefix, read the same way readValue finds the vector; 0 when slot 16
        // is absent.
        int count;
        if (countOffset != 0) {
            int pos = countOffset + countItem.position;
            int vector = ((ByteBuffer) countItem.buffer).getInt(pos) + pos;
            count = ((ByteBuffer) countItem.buffer).getInt(vector);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            // Each readValue call repositions the shared reader again.
            builder.append(Integer.toHexString(readValue(i))).append(" ");
        }
        return builder.toString();
    }

    // One reader per thread, repositioned on every call.
    public static final ThreadLocal readerCache = new ThreadLocal();

    /**
     * The list element holds a relative offset, so the entry table starts at item plus the int
     * stored there. The int at the table start is subtracted to find its vtable, and the vtable's
     * first short gives its size. With a null buffer the reader is zeroed.
     */
    public final MetadataItem obtainReader() {
        ThreadLocal cache = readerCache;
        MetadataItem metaTable = (MetadataItem) cache.get();
        if (metaTable == null) {
            metaTable = new MetadataItem();
            cache.set(metaTable);
        }
        MetadataList keyMetaTable = (MetadataList) owner.clock;
        int metadataIndex = index;
        int vtable = keyMetaTable.fieldOffset(6);
        if (vtable != 0) {
            int vector = vtable + keyMetaTable.position;
            int item = ((ByteBuffer) keyMetaTable.buffer).getInt(vector) + vector + 4 + (metadataIndex << 2);
            int metadataOffset = ((ByteBuffer) keyMetaTable.buffer).getInt(item) + item;
            ByteBuffer buffer = (ByteBuffer) keyMetaTable.buffer;
            metaTable.buffer = buffer;
            if (buffer != null) {
                metaTable.position = metadataOffset;
                int vtableStart = metaTable.vtableStart = metadataOffset - buffer.getInt(metadataOffset);
                metaTable.vtableSize = ((ByteBuffer) metaTable.buffer).getShort(vtableStart);
                return metaTable;
            }
            metaTable.position = 0;
            metaTable.vtableStart = 0;
            metaTable.vtableSize = 0;
        }
        return metaTable;
    }
}
