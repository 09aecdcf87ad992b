/*
 * A HistoryItem carrying text and a timestamp, keyed by the letter r followed by the base of its
 * entry's record.
 */
package unnamed;

public final class KeyedText implements HistoryItem {
    public AudioItem entry;
    public String text;
    public long timestamp;

    @Override // unnamed.TextEntry
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override // unnamed.TextEntry
    public final String getKey() {
        return "r" + this.entry.record.base;
    }

    @Override // unnamed.TextEntry
    public final String getText() {
        return this.text;
    }
}
