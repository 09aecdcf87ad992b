package unnamed;

/**
 * One row of the history list: a saved dictation (HistoryEntryWrapper) or a recording without a
 * history entry (KeyedText). The key is stable across reloads, so selections survive them.
 */
public interface HistoryItem {
    String getKey();

    String getText();

    long getTimestamp();
}
