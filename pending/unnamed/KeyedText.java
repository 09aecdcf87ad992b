package unnamed;

public final class KeyedText implements TextEntry {
    public AudioItem entry;
    public String text;
    public long timestamp;

    @Override // unnamed.TextEntry
    public final long timestamp() {
        return this.timestamp;
    }

    @Override // unnamed.TextEntry
    public final String getKey() {
        // The key prefixes the record id with "r". For example, id 42 gives "r42".
        return "r" + this.entry.record.id;
    }

    @Override // unnamed.TextEntry
    public final String getText() {
        return this.text;
    }
}
