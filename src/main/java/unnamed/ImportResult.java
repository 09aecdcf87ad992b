package unnamed;

/** The outcome of a words import: the new state and how many entries were added, replaced, refused. */
public final class ImportResult {
    public final CountSnapshot state;
    public final int added;
    public final int replaced;
    public final int errors;

    public ImportResult(CountSnapshot state, int added, int replaced, int errors) {
        this.state = state;
        this.added = added;
        this.replaced = replaced;
        this.errors = errors;
    }
}
