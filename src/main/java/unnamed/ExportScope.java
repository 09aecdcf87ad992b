package unnamed;

/**
 * Which steps of the text pipeline run: ALL runs every step (numbers, replacements, my words,
 * addresses, commands); the flags say whether the replacement and my-words steps are in.
 */
public enum ExportScope {
    ALL(true, true);

    public final boolean withReplaced;
    public final boolean withMyWords;

    ExportScope(boolean withReplaced, boolean withMyWords) {
        this.withReplaced = withReplaced;
        this.withMyWords = withMyWords;
    }
}
