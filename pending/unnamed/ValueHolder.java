package unnamed;

public final class ValueHolder {
    public final WordKind value;
    public final long timeMillis;
    public final boolean flagged;

    public ValueHolder(WordKind value, long timeMillis, boolean flagged) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.flagged = flagged;
    }
}
