package unnamed;

/** Holds what a StorageWriteTask writes through: pendingStatus is the StorageOperations in use. */
public final class StorageCoordinator {
    public Object pendingStatus;
}
