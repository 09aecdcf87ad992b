package unnamed;

/**
 * What a volume-key event leads to: whether the key is consumed, the action (NONE by default),
 * a delay after which the handler's delayed task runs (null = none), and whether that pending
 * task is cleared.
 */
public final class KeyAction {
    public final boolean consumed;
    public final KeyCode action;
    public final Long delayMs;
    public final boolean clearPending;

    /**
     * The callers pass a Kotlin defaults mask: bit 2 set leaves action NONE, bit 8 set leaves
     * clearPending false; the callers that leave bit 8 clear ask for clearPending.
     */
    public KeyAction(boolean consumed, KeyCode action, Long delayMs, int mask) {
        this.consumed = consumed;
        this.action = action == null ? KeyCode.NONE : action;
        this.delayMs = delayMs;
        this.clearPending = (mask & 8) == 0;
    }
}
