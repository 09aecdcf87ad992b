package unnamed;

/** What one backlog run did: recordings transcribed and saved, recordings that failed (silent ones included), and how many it took up. */
public final class BacklogResult {
    public final int processed;
    public final int failed;
    public final int total;

    public BacklogResult(int processed, int failed, int total) {
        this.processed = processed;
        this.failed = failed;
        this.total = total;
    }
}
