package unnamed;

/** A model file could not be opened as a regular file (or there is no model folder). */
public final class MissingModelResult implements ModelOpenResult {
    public static final MissingModelResult INSTANCE = new MissingModelResult();

    private MissingModelResult() {
    }
}
