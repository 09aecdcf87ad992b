package unnamed;

public final class StorageWriteTask implements ValueSupplier {
    public StorageCoordinator owner;
    public long id;
    public StorageRequest request;
    public String name;
    public CleanupMode callback;

    /**
     * Forwards the stored fields to write and returns kotlin.Unit.INSTANCE. pendingStatus must be a
     * StorageOperations, or the cast throws.
     */
    @Override
    public final Object getValue() {
        StorageCoordinator lifecycle = this.owner;
        long entryId = this.id;
        StorageRequest fragment = this.request;
        String tag = this.name;
        CleanupMode callback = this.callback;
        StorageOperations ops = (StorageOperations) lifecycle.pendingStatus;
        ops.write(entryId, fragment, tag, callback);
        return kotlin.Unit.INSTANCE;
    }
}
