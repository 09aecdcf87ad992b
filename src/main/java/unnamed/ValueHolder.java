/*
 * An immutable triple of a WordKind, a long value and an ordinal flag, each set once in the
 * constructor.
 */
package unnamed;

public final class ValueHolder {
    public final WordKind kind;
    public final long value;
    public final boolean isOrdinal;

    public ValueHolder(WordKind kind, long value, boolean isOrdinal) {
        this.kind = kind;
        this.value = value;
        this.isOrdinal = isOrdinal;
    }
}
