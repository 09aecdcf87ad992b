package unnamed;

public final class ValueHolder2 {
    /**
     * Volatile makes reads and writes of this long atomic and visible across threads.
     */
    public volatile long value;
    public Payload payload;
    /** What UiActionHandler kind 3 hands a null to. */
    public java.util.function.Consumer target;
}
