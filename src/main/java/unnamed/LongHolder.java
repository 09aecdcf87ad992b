package unnamed;

/** A mutable long that a lambda or task writes and its creator reads back. */
public final class LongHolder {
    public long value;
}
