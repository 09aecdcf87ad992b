package unnamed;

/**
 * What the aligner makes of a cleaned text: the text to use, how many cleaned changes were taken,
 * and how many spans kept the raw words.
 */
public final class AlignResult {
    public final String text;
    public final int changes;
    public final int kept;

    public AlignResult(String text, int changes, int kept) {
        this.text = text;
        this.changes = changes;
        this.kept = kept;
    }
}
