package unnamed;

/** A tagged shared object held in HistoryStore.sharedObject; only its tag is set. */
public final class SharedObject {
    public final byte kind;

    public SharedObject(byte kind) {
        this.kind = kind;
    }
}
