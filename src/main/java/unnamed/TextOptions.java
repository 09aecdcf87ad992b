package unnamed;

/** The smart-text switches of the settings that shape a field insert: spaces, case and paragraphs. */
public final class TextOptions {
    public final boolean spaces;
    public final boolean fixCase;
    public final boolean paragraphs;

    public TextOptions(boolean spaces, boolean fixCase, boolean paragraphs) {
        this.spaces = spaces;
        this.fixCase = fixCase;
        this.paragraphs = paragraphs;
    }
}
