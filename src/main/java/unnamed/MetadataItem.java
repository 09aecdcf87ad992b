package unnamed;

/**
 * A table in the emoji metadata flat buffer: its buffer, its position, and its vtable (start and
 * size), through which fieldOffset finds a field.
 */
public final class MetadataItem {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The offset of the field at vtableOffset from position, or 0 when the table lacks it. */
    public int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? ((java.nio.ByteBuffer) buffer).getShort(vtableStart + vtableOffset) : 0;
    }
}
