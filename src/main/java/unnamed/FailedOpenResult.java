package unnamed;

/** All files opened, but the sha256 check rejected at least one of them. */
public final class FailedOpenResult implements ModelOpenResult {
    public static final FailedOpenResult INSTANCE = new FailedOpenResult();

    private FailedOpenResult() {
    }
}
