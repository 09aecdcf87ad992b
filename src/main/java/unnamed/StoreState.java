package unnamed;

/**
 * The model screen's view of its model on disk (SuspendTask kind 3): verified, the bytes still to
 * download (ModelStore.getDownloadSize) and whether a partial download can be resumed.
 */
public final class StoreState {
    public boolean verified;
    public long downloadedBytes;
    public boolean canResume;
}
