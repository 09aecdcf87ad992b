package unnamed;

/**
 * The suspended marker under another name; the Java bodies store it but never return it.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED
}
