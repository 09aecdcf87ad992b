package unnamed;

/** Throws for an adapter update that cannot be applied. */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failOp(PendingOp op, String message) {
        throw new IllegalArgumentException(message + "type=" + op.type + " start=" + op.start + " count=" + op.count);
    }
}
