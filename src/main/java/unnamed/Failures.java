package unnamed;

/** Throws for an adapter update that cannot be applied. */
public final class Failures {
    private Failures() {
    }

    /** A when-branch that no value should reach (Kotlin's NoWhenBranchMatchedException). */
    public static void unexpectedBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failOp(PendingOp op, String message) {
        throw new IllegalArgumentException(message + "type=" + op.type + " start=" + op.start + " count=" + op.count);
    }
}
