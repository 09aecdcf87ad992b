package unnamed;

/** A mutable int that a lambda or task writes and its creator reads back. */
public final class Counter {
    public int value;
}
