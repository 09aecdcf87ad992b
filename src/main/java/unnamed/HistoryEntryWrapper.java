package unnamed;

/** A saved dictation as a history list row: keyed "h" + entry id, showing the final text. */
public final class HistoryEntryWrapper implements HistoryItem {
    public HistoryEntry2 entry;

    @Override
    public String getKey() {
        return "h" + entry.id;
    }

    @Override
    public String getText() {
        return entry.finalText;
    }

    @Override
    public long getTimestamp() {
        return entry.createdAt;
    }
}
