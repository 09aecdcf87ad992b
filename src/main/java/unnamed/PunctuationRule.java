package unnamed;

import java.util.List;

/**
 * A spoken punctuation command: the words said, the symbol they become, and whether the words are
 * ambiguous enough to be skipped after an adjective.
 */
@SuppressWarnings("rawtypes")
public final class PunctuationRule {
    public final List words;
    public final String symbol;
    public final boolean ambiguous;

    public PunctuationRule(List words, String symbol, boolean ambiguous) {
        this.words = words;
        this.symbol = symbol;
        this.ambiguous = ambiguous;
    }
}
