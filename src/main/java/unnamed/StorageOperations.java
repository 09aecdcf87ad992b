package unnamed;

/** Writes one entry to storage: its id, the request, its name and how its cleanup went. */
public interface StorageOperations {
    void write(long id, StorageRequest request, String name, CleanupMode cleanup);
}
