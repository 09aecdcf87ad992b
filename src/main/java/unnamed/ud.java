package unnamed;

/**
 * The suspended marker under its short name; the Java bodies store it but never return it.
 */
public enum ud {
    COROUTINE_SUSPENDED
}
