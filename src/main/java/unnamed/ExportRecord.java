package unnamed;

/** One exported history row: its time, its length (null for a recording row) and its text. */
public final class ExportRecord {
    public long timestamp;
    public Long durationMs;
    public String text;
}
