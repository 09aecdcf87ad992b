package unnamed;

/**
 * A take's silence auto-stop cursor: value is the trailing silence in ms that stops the take, and
 * reached is set once speech was heard (silence only counts after it).
 */
public final class SyncCursor {
    public long value;
    public boolean reached;
}
