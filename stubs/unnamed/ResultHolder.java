package unnamed;

/** Stand-in for the holder of a parsed activity result. */
public final class ResultHolder {
    public Object value;
}
