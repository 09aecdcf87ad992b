package unnamed;

/**
 * One dictation as it is handed to the history store for saving: the app it went to, its length,
 * where its text went, the text result, and the recording's folder base name when it was saved to
 * the recordings folder (then no private audio copy is kept).
 */
public final class HistoryEntry {
    public final String app;
    public final long durationMs;
    public final OutputTarget target;
    public final TextResult result;
    public final String folderBase;

    public HistoryEntry(String app, long durationMs, OutputTarget target, TextResult result, String folderBase) {
        this.app = app;
        this.durationMs = durationMs;
        this.target = target;
        this.result = result;
        this.folderBase = folderBase;
    }
}
