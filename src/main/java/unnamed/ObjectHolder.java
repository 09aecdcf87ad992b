package unnamed;

/** A mutable reference that a lambda or task writes and its creator reads back. */
public final class ObjectHolder {
    public Object value;
}
