package unnamed;

/**
 * The lock of the engine service's held speech engine (EngineHolder) and its generation: every change of
 * the held engine counts one up, so a late release can tell whether the engine it was given is still held.
 */
public final class SessionLock {
    public static int generation;
}
