package unnamed;

/**
 * A field's text around one insert: the text the insert was based on, the text the field should
 * show after it, and the text the field showed before (hint text counts as empty).
 */
public final class TextSnapshot {
    public final String baseText;
    public final String expectedText;
    public final String fieldText;

    public TextSnapshot(String baseText, String expectedText, String fieldText) {
        this.baseText = baseText;
        this.expectedText = expectedText;
        this.fieldText = fieldText;
    }

    @Override
    public String toString() {
        return "TextSnapshot(base=" + baseText.length() + ", expected=" + expectedText.length() + ", field=" + fieldText.length() + ")";
    }
}
