package unnamed;

/** A Russian number word in the numeral table: its place and its value. */
public final class NumeralEntry {
    public NumberScale scale;
    public long value;
}
