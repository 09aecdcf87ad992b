package unnamed;

/**
 * ALREADY_COMPLETE throws IllegalStateException from both e and h. EMPTY returns uj.b from e and
 * ignores results passed to h.
 */
public final class SentinelContinuation implements gd {

    public static final SentinelContinuation ALREADY_COMPLETE =
            new SentinelContinuation((byte) 0);
    public static final SentinelContinuation EMPTY = new SentinelContinuation((byte) 1);

    public final byte kind;

    public SentinelContinuation(byte kind) {
        this.kind = kind;
    }

    private final void discard(Object discardable) {}

    @Override
    public final md e() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException(
                        "This continuation is already complete");
            default:
                return uj.b;
        }
    }

    @Override
    public final void h(Object result) {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException(
                        "This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
