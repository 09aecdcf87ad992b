package unnamed;

/** A word stem (first) with the list of endings it takes (second). */
public final class WordEntry extends ValuePair {
    public WordEntry(String stem, java.util.List endings) {
        super(stem, endings);
    }
}
