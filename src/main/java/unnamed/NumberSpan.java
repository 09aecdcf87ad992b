package unnamed;

/**
 * A run of English number words read as digits: the text to write, and the last token it
 * consumed.
 */
public final class NumberSpan {
    public final String text;
    public final int nextPos;

    public NumberSpan(String text, int nextPos) {
        this.text = text;
        this.nextPos = nextPos;
    }
}
