package unnamed;

/** What StorageOperations.write stores for an entry. */
public interface StorageRequest {
}
