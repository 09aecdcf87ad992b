package unnamed;

/** Stand-in for the placeholder JobCancelledException compares and hashes in place of a null job. */
public final class JobDefaults {
    public static final Object EMPTY = new Object();
}
