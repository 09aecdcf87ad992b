package unnamed;

/**
 * Markdown export helpers: strategies finds the characters that would turn a line of exported
 * text into Markdown markup (a heading, quote, list or rule marker at a line start).
 */
public final class Exporter {
    public static final RegexWrapper strategies = new RegexWrapper("(?m)^[ \\t]*([#>*+\\-]|\\d+[.)])");

    private Exporter() {
    }
}
