package unnamed;

/**
 * A mutable holder of one job; value is the running job or null.
 */
public final class JobHolder {
    public Object value;
}
