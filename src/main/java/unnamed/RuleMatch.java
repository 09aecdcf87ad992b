package unnamed;

/** Where a punctuation rule matched: tokens start to end, both inclusive. */
public final class RuleMatch {
    public int start;
    public int end;
    public PunctuationRule rule;
}
