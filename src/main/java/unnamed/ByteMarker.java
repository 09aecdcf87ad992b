package unnamed;

/**
 * A fold step of the copied thread-context code, told apart by kind (9 counts the context's
 * elements, 10 restores them, 11 updates them). kotlinx's ThreadContextKt does that work now
 * (CommonUtils.updateThreadContext), so only the kind is kept.
 */
public final class ByteMarker {
    public final byte kind;

    public ByteMarker(byte kind) {
        this.kind = kind;
    }
}
